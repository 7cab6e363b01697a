/*
 * Dagger factory that makes a new MyOldDbSource from a Context and a String database name. Each
 * value comes from its own provider, and both are read again on every get().
 */
package com.soltetor.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class MyOldDbSource_Factory implements Factory<MyOldDbSource> {
  private final Provider<Context> contextProvider;

  private final Provider<String> databaseNameProvider;

  public MyOldDbSource_Factory(Provider<Context> contextProvider,
      Provider<String> databaseNameProvider) {
    this.contextProvider = contextProvider;
    this.databaseNameProvider = databaseNameProvider;
  }

  @Override
  public MyOldDbSource get() {
    // The arguments go in constructor order, context first and then database name. Because the two
    // providers have different types, passing them in the wrong order does not compile.
    return newInstance(contextProvider.get(), databaseNameProvider.get());
  }

  public static MyOldDbSource_Factory create(Provider<Context> contextProvider,
      Provider<String> databaseNameProvider) {
    return new MyOldDbSource_Factory(contextProvider, databaseNameProvider);
  }

  /**
   * Builds the source directly, without providers, for a caller that already has both values.
   */
  public static MyOldDbSource newInstance(Context context, String databaseName) {
    return new MyOldDbSource(context, databaseName);
  }
}
