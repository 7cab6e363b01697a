/*
 * Wraps the row_subcategory_one_item layout, whose root is a CardView holding one text view. bind
 * takes the root itself as cvRowSubCategory and looks up the text by id, and inflate builds the
 * tree and calls bind. If the text view is absent, its resource name goes into a
 * NullPointerException.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class RowSubcategoryOneItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView.
   */
  @NonNull
  public final CardView cvRowSubCategory;

  @NonNull
  public final AppCompatTextView txtRowSubCategory;

  private RowSubcategoryOneItemBinding(@NonNull CardView rootView,
      @NonNull CardView cvRowSubCategory, @NonNull AppCompatTextView txtRowSubCategory) {
    this.rootView = rootView;
    this.cvRowSubCategory = cvRowSubCategory;
    this.txtRowSubCategory = txtRowSubCategory;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubcategoryOneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubcategoryOneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which throws when attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.row_subcategory_one_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubcategoryOneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the card, so this step cannot break out of the block, but it throws
      // ClassCastException when the root is not a CardView.
      CardView cvRowSubCategory = (CardView) rootView;

      id = R.id.txt_Row_SubCategory;
      AppCompatTextView txtRowSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSubCategory == null) {
        break missingId;
      }

      return new RowSubcategoryOneItemBinding((CardView) rootView, cvRowSubCategory,
          txtRowSubCategory);
    }
    // Only a missing text view reaches this point, so id here is always R.id.txt_Row_SubCategory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
