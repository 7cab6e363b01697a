/*
 * Builds SplashViewModel objects for Dagger from two providers: the news feeds repository and the
 * network helper. Each get() draws one value from each provider in that order and passes them to
 * newInstance, which calls the constructor. create wraps the providers, and because nothing is
 * cached, every get() returns a new view model.
 */
package com.soltetor.ui.splash;

import com.soltetor.connection.repository.NewsFeedsRepository;
import com.soltetor.utils.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<NewsFeedsRepository> repositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public SplashViewModel_Factory(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(repositoryProvider.get(), networkHelperProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new SplashViewModel_Factory(repositoryProvider, networkHelperProvider);
  }

  public static SplashViewModel newInstance(NewsFeedsRepository repository,
      NetworkHelper networkHelper) {
    return new SplashViewModel(repository, networkHelper);
  }
}
