/*
 * Fills three BaseActivity fields (app data, in-app subscription data and a network helper) from
 * providers captured at create time. injectMembers resolves each provider in a fixed order and
 * assigns each result straight to its field. The static inject methods set one field each without
 * providers. The fields must be reachable from this package, because they are assigned directly
 * rather than through setters.
 */
package com.soltetor.ui.base;

import com.soltetor.preferences.StoreAppData;
import com.soltetor.preferences.StoreInAppSubscriptionData;
import com.soltetor.utils.NetworkHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<StoreAppData> appDataProvider;

  private final Provider<StoreInAppSubscriptionData> inAppSubscriptionDataProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public BaseActivity_MembersInjector(Provider<StoreAppData> appDataProvider,
      Provider<StoreInAppSubscriptionData> inAppSubscriptionDataProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.appDataProvider = appDataProvider;
    this.inAppSubscriptionDataProvider = inAppSubscriptionDataProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<StoreAppData> appDataProvider,
      Provider<StoreInAppSubscriptionData> inAppSubscriptionDataProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new BaseActivity_MembersInjector(appDataProvider, inAppSubscriptionDataProvider, networkHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each field is assigned before the next provider is read, so if a later provider throws, the
    // fields set earlier keep their values.
    injectAppData(instance, appDataProvider.get());
    injectInAppSubscriptionData(instance, inAppSubscriptionDataProvider.get());
    injectNetworkHelper(instance, networkHelperProvider.get());
  }

  public static void injectAppData(BaseActivity instance, StoreAppData appData) {
    instance.appData = appData;
  }

  public static void injectInAppSubscriptionData(BaseActivity instance,
      StoreInAppSubscriptionData inAppSubscriptionData) {
    instance.inAppSubscriptionData = inAppSubscriptionData;
  }

  public static void injectNetworkHelper(BaseActivity instance, NetworkHelper networkHelper) {
    instance.networkHelper = networkHelper;
  }
}
