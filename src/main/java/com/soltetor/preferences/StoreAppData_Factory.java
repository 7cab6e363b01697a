/*
 * Builds a StoreAppData from a Context. get reads the Context provider each time and passes the
 * result to newInstance, so every call returns a new instance unless something outside this
 * factory adds scoping.
 */
package com.soltetor.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAppData_Factory implements Factory<StoreAppData> {
  private final Provider<Context> contextProvider;

  public StoreAppData_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreAppData get() {
    return newInstance(contextProvider.get());
  }

  public static StoreAppData_Factory create(Provider<Context> contextProvider) {
    return new StoreAppData_Factory(contextProvider);
  }

  public static StoreAppData newInstance(Context context) {
    return new StoreAppData(context);
  }
}
