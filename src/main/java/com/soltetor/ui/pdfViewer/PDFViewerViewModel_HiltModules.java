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
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PDFViewerViewModel_HiltModules {
  private PDFViewerViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PDFViewerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PDFViewerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PDFViewerViewModel vm);
  }
}
