/*
 * Supplies the true key-map entry for PDFViewerViewModel through KeyModule.provide. Because the
 * factory holds no state, create always hands back the same instance.
 */
package com.soltetor.ui.pdfViewer;

import dagger.internal.Factory;

public final class PDFViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PDFViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PDFViewerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loading this holder on the first create() call builds the single instance lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final PDFViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PDFViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
