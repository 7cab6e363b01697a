/*
 * Produces StoreMusicData for the dependency graph. The Context provider is stored by create and
 * read only inside get, so the Context is looked up on each request and not when the factory is
 * built.
 */
package com.soltetor.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreMusicData_Factory implements Factory<StoreMusicData> {
  private final Provider<Context> contextProvider;

  public StoreMusicData_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreMusicData get() {
    return newInstance(contextProvider.get());
  }

  public static StoreMusicData_Factory create(Provider<Context> contextProvider) {
    return new StoreMusicData_Factory(contextProvider);
  }

  public static StoreMusicData newInstance(Context context) {
    // newInstance is static, so code that already holds a Context can build the object without a
    // factory.
    return new StoreMusicData(context);
  }
}
