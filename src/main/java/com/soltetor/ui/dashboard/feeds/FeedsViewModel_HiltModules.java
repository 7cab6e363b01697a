/*
 * Registers FeedsViewModel in Hilt's view-model multibinding maps under a lazy class key.
 * KeyModule adds a true entry that marks the class as injectable, and BindsModule maps the same
 * key to the injected FeedsViewModel as a ViewModel.
 */
package com.soltetor.ui.dashboard.feeds;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedsViewModel_HiltModules {
  private FeedsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedsViewModel.class)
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
    @LazyClassKey(FeedsViewModel.class)
    public abstract ViewModel binds(FeedsViewModel vm);
  }
}
