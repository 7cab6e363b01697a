/*
 * Binds the feed screen layout R.layout.feeds_fragment. Its list, swipe refresh container,
 * no-result panel and server-error panel with its button are exposed as final fields. The inflate
 * overloads create the views and hand the root to bind. bind looks up each child once, in
 * declaration order, and either returns a fully populated instance or throws naming the first
 * child it could not find. The root must be a ConstraintLayout, because bind casts it.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class FeedsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFeedsServerError;

  @NonNull
  public final LinearLayout layoutFeedsNoResult;

  @NonNull
  public final LinearLayout layoutFeedsServerError;

  @NonNull
  public final RecyclerView rvFeeds;

  @NonNull
  public final SwipeRefreshLayout swipeFeeds;

  @NonNull
  public final AppCompatTextView txtFeedsNoResult;

  @NonNull
  public final AppCompatTextView txtFeedsServerError;

  private FeedsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFeedsServerError, @NonNull LinearLayout layoutFeedsNoResult,
      @NonNull LinearLayout layoutFeedsServerError, @NonNull RecyclerView rvFeeds,
      @NonNull SwipeRefreshLayout swipeFeeds, @NonNull AppCompatTextView txtFeedsNoResult,
      @NonNull AppCompatTextView txtFeedsServerError) {
    this.rootView = rootView;
    this.btnFeedsServerError = btnFeedsServerError;
    this.layoutFeedsNoResult = layoutFeedsNoResult;
    this.layoutFeedsServerError = layoutFeedsServerError;
    this.rvFeeds = rvFeeds;
    this.swipeFeeds = swipeFeeds;
    this.txtFeedsNoResult = txtFeedsNoResult;
    this.txtFeedsServerError = txtFeedsServerError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the XML root's layout
    // attributes are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the root view itself. Setting it to true would
    // return parent, and bind would then get the wrong root. A true flag with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.feeds_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Each miss breaks out with id still set to the view just sought. For example, if rv_Feeds is
    // absent, the three earlier lookups succeed, id holds R.id.rv_Feeds, and the message names it.
    missingId: {
      id = R.id.btn_Feeds_ServerError;
      AppCompatButton btnFeedsServerError = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedsServerError == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_NoResult;
      LinearLayout layoutFeedsNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsNoResult == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_ServerError;
      LinearLayout layoutFeedsServerError = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsServerError == null) {
        break missingId;
      }

      id = R.id.rv_Feeds;
      RecyclerView rvFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeds == null) {
        break missingId;
      }

      id = R.id.swipe_Feeds;
      SwipeRefreshLayout swipeFeeds = ViewBindings.findChildViewById(rootView, id);
      if (swipeFeeds == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_NoResult;
      AppCompatTextView txtFeedsNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsNoResult == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_ServerError;
      AppCompatTextView txtFeedsServerError = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsServerError == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is any other type. It
      // is reached only after all seven lookups succeed.
      return new FeedsFragmentBinding((ConstraintLayout) rootView, btnFeedsServerError,
          layoutFeedsNoResult, layoutFeedsServerError, rvFeeds, swipeFeeds, txtFeedsNoResult,
          txtFeedsServerError);
    }
    // Throws NullPointerException rather than returning null, so callers never see a partly bound
    // instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
