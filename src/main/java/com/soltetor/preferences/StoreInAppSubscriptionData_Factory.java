/*
 * Creates StoreInAppSubscriptionData objects for injection: create wraps a Context provider, and
 * each get resolves that provider and calls the constructor through newInstance.
 */
package com.soltetor.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreInAppSubscriptionData_Factory implements Factory<StoreInAppSubscriptionData> {
  private final Provider<Context> contextProvider;

  public StoreInAppSubscriptionData_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreInAppSubscriptionData get() {
    // Nothing is cached, so two get calls return two separate objects, each built from the Context
    // the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static StoreInAppSubscriptionData_Factory create(Provider<Context> contextProvider) {
    return new StoreInAppSubscriptionData_Factory(contextProvider);
  }

  public static StoreInAppSubscriptionData newInstance(Context context) {
    return new StoreInAppSubscriptionData(context);
  }
}
