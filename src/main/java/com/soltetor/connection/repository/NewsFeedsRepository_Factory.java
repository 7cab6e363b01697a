/*
 * Dagger factory that makes a new NewsFeedsRepository from an ApiHelper. The ApiHelper is taken
 * from its provider only when get() runs, so any scoping or reuse of the helper is up to that
 * provider.
 */
package com.soltetor.connection.repository;

import com.soltetor.connection.api.ApiHelper;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class NewsFeedsRepository_Factory implements Factory<NewsFeedsRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public NewsFeedsRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public NewsFeedsRepository get() {
    // Every call builds a new repository through newInstance(), so two get() calls return two
    // different NewsFeedsRepository objects.
    return newInstance(apiHelperProvider.get());
  }

  public static NewsFeedsRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new NewsFeedsRepository_Factory(apiHelperProvider);
  }

  public static NewsFeedsRepository newInstance(ApiHelper apiHelper) {
    return new NewsFeedsRepository(apiHelper);
  }
}
