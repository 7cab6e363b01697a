/*
 * Injects two BaseFragment fields, app data and a network helper. injectMembers resolves the
 * stored providers and writes each value straight into its field. The static injectAppData and
 * injectNetworkHelper each do one of these assignments, so callers that already hold the objects
 * can skip the providers.
 */
package com.soltetor.ui.base;

import com.soltetor.preferences.StoreAppData;
import com.soltetor.utils.NetworkHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<StoreAppData> appDataProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public BaseFragment_MembersInjector(Provider<StoreAppData> appDataProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.appDataProvider = appDataProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<StoreAppData> appDataProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new BaseFragment_MembersInjector(appDataProvider, networkHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // appData is assigned first, so if networkHelperProvider throws, appData keeps its new value
    // and networkHelper is left unchanged.
    injectAppData(instance, appDataProvider.get());
    injectNetworkHelper(instance, networkHelperProvider.get());
  }

  public static void injectAppData(BaseFragment instance, StoreAppData appData) {
    instance.appData = appData;
  }

  public static void injectNetworkHelper(BaseFragment instance, NetworkHelper networkHelper) {
    instance.networkHelper = networkHelper;
  }
}
