/*
 * Builds a DashboardViewModel from four dependencies: a news feeds repository, a network helper, a
 * database source and the Application. Each comes from its own provider captured by create. get
 * resolves all four in constructor parameter order and then calls newInstance. newInstance is the
 * one place that calls the constructor, so other code can build the view model from plain objects
 * without providers.
 */
package com.soltetor.ui.dashboard;

import android.app.Application;

import com.soltetor.connection.repository.NewsFeedsRepository;
import com.soltetor.database.MyDbSource;
import com.soltetor.utils.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<NewsFeedsRepository> repositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<MyDbSource> dbHandleProvider;

  private final Provider<Application> applicationProvider;

  public DashboardViewModel_Factory(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.dbHandleProvider = dbHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Java evaluates arguments left to right, so the repository provider is read first and the
    // Application provider last. An exception from any of them stops the work before the
    // constructor runs.
    return newInstance(repositoryProvider.get(), networkHelperProvider.get(), dbHandleProvider.get(), applicationProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    return new DashboardViewModel_Factory(repositoryProvider, networkHelperProvider, dbHandleProvider, applicationProvider);
  }

  public static DashboardViewModel newInstance(NewsFeedsRepository repository,
      NetworkHelper networkHelper, MyDbSource dbHandle, Application application) {
    // The four parameters have distinct types, so the compiler rejects any change that passes them
    // to the constructor in the wrong order.
    return new DashboardViewModel(repository, networkHelper, dbHandle, application);
  }
}
