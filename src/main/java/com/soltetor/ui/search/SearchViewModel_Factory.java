/*
 * Builds SearchViewModel objects for Dagger. Each get() pulls a database source and then the
 * application from the stored providers, and newInstance passes them to the constructor. create
 * simply wraps the providers. No instance is kept, so every get() produces a separate view model.
 */
package com.soltetor.ui.search;

import android.app.Application;

import com.soltetor.database.MyDbSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<MyDbSource> dbHandleProvider;

  private final Provider<Application> applicationProvider;

  public SearchViewModel_Factory(Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    this.dbHandleProvider = dbHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(dbHandleProvider.get(), applicationProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    return new SearchViewModel_Factory(dbHandleProvider, applicationProvider);
  }

  public static SearchViewModel newInstance(MyDbSource dbHandle, Application application) {
    return new SearchViewModel(dbHandle, application);
  }
}
