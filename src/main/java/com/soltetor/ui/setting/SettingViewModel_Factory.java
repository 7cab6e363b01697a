/*
 * Builds SettingViewModel objects for Dagger. The constructor stores providers for the repository,
 * network helper, database source and application. Each get() draws one value from every provider
 * and hands them to newInstance, which invokes the SettingViewModel constructor. The factory keeps
 * no instance, so repeated get() calls create distinct view models, and any sharing of
 * dependencies comes from the providers' own scopes.
 */
package com.soltetor.ui.setting;

import android.app.Application;

import com.soltetor.connection.repository.NewsFeedsRepository;
import com.soltetor.database.MyDbSource;
import com.soltetor.utils.NetworkHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<NewsFeedsRepository> repositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<MyDbSource> dbHandleProvider;

  private final Provider<Application> applicationProvider;

  public SettingViewModel_Factory(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.dbHandleProvider = dbHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingViewModel get() {
    // The argument order must match newInstance and the SettingViewModel constructor. If any
    // provider throws, construction is abandoned.
    return newInstance(repositoryProvider.get(), networkHelperProvider.get(), dbHandleProvider.get(), applicationProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<NewsFeedsRepository> repositoryProvider,
      Provider<NetworkHelper> networkHelperProvider, Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    return new SettingViewModel_Factory(repositoryProvider, networkHelperProvider, dbHandleProvider, applicationProvider);
  }

  public static SettingViewModel newInstance(NewsFeedsRepository repository,
      NetworkHelper networkHelper, MyDbSource dbHandle, Application application) {
    return new SettingViewModel(repository, networkHelper, dbHandle, application);
  }
}
