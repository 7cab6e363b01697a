/*
 * Supplies the true key-map entry for FeedsViewModel by delegating to KeyModule.provide. The
 * factory holds no state, so one shared instance serves every caller.
 */
package com.soltetor.ui.dashboard.feeds;

import dagger.internal.Factory;

public final class FeedsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is only loaded on the first create() call, so the single instance is built
   * lazily without any locking.
   */
  private static final class InstanceHolder {
    private static final FeedsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
