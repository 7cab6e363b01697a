/*
 * Gives a component one entry point that injects the fields of a BaseFragment.
 */
package com.soltetor.ui.base;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
