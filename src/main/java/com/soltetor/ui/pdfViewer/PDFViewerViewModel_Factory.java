/*
 * Builds PDFViewerViewModel objects for Dagger. Each get() asks the stored providers for a
 * database source and then the application, and passes both to newInstance, which calls the
 * constructor. create only wraps the providers. Nothing is cached, so every get() yields a new
 * view model.
 */
package com.soltetor.ui.pdfViewer;

import android.app.Application;

import com.soltetor.database.MyDbSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PDFViewerViewModel_Factory implements Factory<PDFViewerViewModel> {
  private final Provider<MyDbSource> dbHandleProvider;

  private final Provider<Application> applicationProvider;

  public PDFViewerViewModel_Factory(Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    this.dbHandleProvider = dbHandleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PDFViewerViewModel get() {
    return newInstance(dbHandleProvider.get(), applicationProvider.get());
  }

  public static PDFViewerViewModel_Factory create(Provider<MyDbSource> dbHandleProvider,
      Provider<Application> applicationProvider) {
    return new PDFViewerViewModel_Factory(dbHandleProvider, applicationProvider);
  }

  public static PDFViewerViewModel newInstance(MyDbSource dbHandle, Application application) {
    return new PDFViewerViewModel(dbHandle, application);
  }
}
