/*
 * Builds FeedsViewModel objects for Dagger. The constructor keeps one Provider for each
 * dependency. Every get() call pulls a value from each provider and passes them to newInstance,
 * which calls the FeedsViewModel constructor. Nothing is cached, so each get() returns a new view
 * model; whether the dependencies are shared depends on how each provider is scoped.
 */
package com.soltetor.ui.dashboard.feeds;

import android.app.Application;

import com.soltetor.connection.repository.NewsFeedsRepository;
import com.soltetor.database.MyDbSource;
import com.soltetor.utils.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedsViewModel_Factory implements Factory<FeedsViewModel> {
  private final Provider<NewsFeedsRepository> repositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<MyDbSource> dbHandleProvider;

  private final Provider<Application> applicationProvider;

  public FeedsViewModel_Factory(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.dbHandleProvider = dbHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedsViewModel get() {
    // The providers are read in constructor-parameter order: repository, network helper, database
    // source, application. If any provider throws, no view model is created.
    return newInstance(repositoryProvider.get(), networkHelperProvider.get(), dbHandleProvider.get(), applicationProvider.get());
  }

  public static FeedsViewModel_Factory create(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    return new FeedsViewModel_Factory(repositoryProvider, networkHelperProvider, dbHandleProvider, applicationProvider);
  }

  public static FeedsViewModel newInstance(NewsFeedsRepository repository,
      NetworkHelper networkHelper, MyDbSource dbHandle, Application application) {
    return new FeedsViewModel(repository, networkHelper, dbHandle, application);
  }
}
