/*
 * Dagger factory that makes a new MyDbSource from a Context. create() wraps a Context provider for
 * the injection graph, and newInstance() lets a caller pass a Context it already holds.
 */
package com.soltetor.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class MyDbSource_Factory implements Factory<MyDbSource> {
  private final Provider<Context> contextProvider;

  public MyDbSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MyDbSource get() {
    // The Context is read when get() runs, not when the factory is built, and each call makes a
    // new MyDbSource.
    return newInstance(contextProvider.get());
  }

  public static MyDbSource_Factory create(Provider<Context> contextProvider) {
    return new MyDbSource_Factory(contextProvider);
  }

  public static MyDbSource newInstance(Context context) {
    return new MyDbSource(context);
  }
}
