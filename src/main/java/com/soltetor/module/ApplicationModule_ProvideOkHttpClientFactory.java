/*
 * Supplies an OkHttpClient to the dependency graph by calling
 * ApplicationModule.provideOkHttpClient with a Context taken from its provider. The static
 * provideOkHttpClient does the same work without a factory object, and create is the usual way to
 * build the factory.
 */
package com.soltetor.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<Context> appContextProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context provider is read again on every get, and the module method is called each time,
    // because this factory keeps nothing between calls.
    return provideOkHttpClient(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule module,
      Provider<Context> appContextProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, appContextProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApplicationModule instance, Context appContext) {
    // If the module method returns null, checkNotNullFromProvides throws instead of letting null
    // into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(appContext));
  }
}
