/*
 * Binds the row_tab layout: a RelativeLayout root with a tab icon, a LinearLayout and a text view.
 * inflate builds the tree and calls bind, which finds the three children by id and keeps them in
 * the final fields of one holder. A missing child stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class RowTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgTabIcon;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final AppCompatTextView txtTab;

  private RowTabBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgTabIcon,
      @NonNull LinearLayout layoutTab, @NonNull AppCompatTextView txtTab) {
    this.rootView = rootView;
    this.imgTabIcon = imgTabIcon;
    this.layoutTab = layoutTab;
    this.txtTab = txtTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tab view comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.row_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTabBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (icon, layout, text) decides which id is reported when more than one view
    // is missing, since id is set just before each lookup.
    missingId: {
      id = R.id.img_Tab_Icon;
      AppCompatImageView imgTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTabIcon == null) {
        break missingId;
      }

      id = R.id.layout_Tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.txt_Tab;
      AppCompatTextView txtTab = ViewBindings.findChildViewById(rootView, id);
      if (txtTab == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowTabBinding((RelativeLayout) rootView, imgTabIcon, layoutTab, txtTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
