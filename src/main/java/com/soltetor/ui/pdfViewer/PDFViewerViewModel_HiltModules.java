/*
 * Registers PDFViewerViewModel in Hilt's view-model multibinding maps under a lazy class key.
 * KeyModule contributes a true marker entry, and BindsModule maps the same key to the injected
 * PDFViewerViewModel, exposed as a ViewModel.
 */
package com.soltetor.ui.pdfViewer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PDFViewerViewModel_HiltModules {
  private PDFViewerViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PDFViewerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PDFViewerViewModel.class)
    public abstract ViewModel binds(PDFViewerViewModel vm);
  }
}
