/*
 * Gives a component one entry-point method that fills a BaseActivity's fields.
 */
package com.soltetor.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
