/*
 * Binds the five required child views of the activity_search layout, whose root is a
 * CoordinatorLayout, to final fields. The inflate overloads inflate the layout and call bind. bind
 * looks each id up in order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnSearchClear;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView imgSearchClose;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final Toolbar toolbarSearch;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnSearchClear, @NonNull AppCompatEditText edtSearch,
      @NonNull AppCompatImageView imgSearchClose, @NonNull RecyclerView rvSearch,
      @NonNull Toolbar toolbarSearch) {
    this.rootView = rootView;
    this.btnSearchClear = btnSearchClear;
    this.edtSearch = edtSearch;
    this.imgSearchClose = imgSearchClose;
    this.rvSearch = rvSearch;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, parent only shapes the inflated layout params here; attaching
    // happens below, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Control leaves this block only through the return or through a break from a failed lookup;
    // the order of the lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_Search_Clear;
      AppCompatButton btnSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClear == null) {
        break missingId;
      }

      id = R.id.edt_Search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_Search_Close;
      AppCompatImageView imgSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchClose == null) {
        break missingId;
      }

      id = R.id.rv_Search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_Search;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a view whose root is another type throws
      // a ClassCastException here, after all five lookups have succeeded.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, btnSearchClear, edtSearch,
          imgSearchClose, rvSearch, toolbarSearch);
    }
    // Reached only after a break; id still holds the failed lookup's id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
