/*
 * View binding for the activity_category_list layout. inflate() inflates the layout and hands it
 * to bind(), which finds the back image, the RecyclerView, the toolbar and the title text under a
 * CoordinatorLayout root. A missing child makes bind() throw, so a returned binding always has all
 * four fields set. The binding only holds references and adds no listeners or adapters.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivityCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView imgCategoryBack;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final Toolbar toolbarCategory;

  @NonNull
  public final AppCompatTextView txtCategoryTitle;

  /**
   * Private, so bind() is the only path in, and it rejects null views before this runs.
   */
  private ActivityCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView imgCategoryBack, @NonNull RecyclerView rvCategory,
      @NonNull Toolbar toolbarCategory, @NonNull AppCompatTextView txtCategoryTitle) {
    this.rootView = rootView;
    this.imgCategoryBack = imgCategoryBack;
    this.rvCategory = rvCategory;
    this.toolbarCategory = toolbarCategory;
    this.txtCategoryTitle = txtCategoryTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the root itself. Attaching happens below only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The order here decides which id is reported when more than one view is absent.
      // img_Category_Back is checked first, then rv_Category, the toolbar and the title.
      id = R.id.img_Category_Back;
      AppCompatImageView imgCategoryBack = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryBack == null) {
        break missingId;
      }

      id = R.id.rv_Category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.toolbar_Category;
      Toolbar toolbarCategory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCategory == null) {
        break missingId;
      }

      id = R.id.txt_Category_Title;
      AppCompatTextView txtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CoordinatorLayout. Another view type that holds
      // these ids gets past the lookups and then fails with ClassCastException.
      return new ActivityCategoryListBinding((CoordinatorLayout) rootView, imgCategoryBack,
          rvCategory, toolbarCategory, txtCategoryTitle);
    }
    // id still holds the failed lookup, so the message gives the missing view's full resource
    // name, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
