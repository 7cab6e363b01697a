/*
 * Builds a CategoryViewModel from a database source and the Application, both resolved from
 * providers when get is called. create stores the providers, get reads them in constructor order
 * and passes them to newInstance, and newInstance calls the constructor directly.
 */
package com.soltetor.ui.categoryList;

import android.app.Application;

import com.soltetor.database.MyDbSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<MyDbSource> dbHandleProvider;

  private final Provider<Application> applicationProvider;

  public CategoryViewModel_Factory(Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    this.dbHandleProvider = dbHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Both providers are read on every call, so each get returns a new view model with newly
    // resolved dependencies.
    return newInstance(dbHandleProvider.get(), applicationProvider.get());
  }

  public static CategoryViewModel_Factory create(Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    return new CategoryViewModel_Factory(dbHandleProvider, applicationProvider);
  }

  public static CategoryViewModel newInstance(MyDbSource dbHandle, Application application) {
    return new CategoryViewModel(dbHandle, application);
  }
}
