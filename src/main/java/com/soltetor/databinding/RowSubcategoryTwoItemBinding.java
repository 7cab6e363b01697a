/*
 * Gives typed access to the row_subcategory_two_item layout, a CardView root with an image and two
 * text views. bind treats the root as the card and finds the image and both texts by id, in that
 * order, and inflate creates the tree and delegates to bind. A missing child stops the search, and
 * its resource name is put in a NullPointerException.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class RowSubcategoryTwoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final CardView cvRowSubCategory;

  @NonNull
  public final AppCompatImageView imgRowSubCategory;

  @NonNull
  public final AppCompatTextView txtRowSubCategory;

  @NonNull
  public final AppCompatTextView txtRowSubCategoryNew;

  private RowSubcategoryTwoItemBinding(@NonNull CardView rootView,
      @NonNull CardView cvRowSubCategory, @NonNull AppCompatImageView imgRowSubCategory,
      @NonNull AppCompatTextView txtRowSubCategory, @NonNull AppCompatTextView txtRowSubCategoryNew) {
    this.rootView = rootView;
    this.cvRowSubCategory = cvRowSubCategory;
    this.imgRowSubCategory = imgRowSubCategory;
    this.txtRowSubCategory = txtRowSubCategory;
    this.txtRowSubCategoryNew = txtRowSubCategoryNew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubcategoryTwoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it comes back unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubcategoryTwoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; attachToParent is honored by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_subcategory_two_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubcategoryTwoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is always set before any lookup that can break, so after the block it holds the missing
    // view's id; with txtRowSubCategoryNew absent, id is R.id.txt_Row_SubCategory_New.
    missingId: {
      // Taking the root as the card needs no lookup, so nothing breaks here; a root that is not a
      // CardView throws ClassCastException.
      CardView cvRowSubCategory = (CardView) rootView;

      id = R.id.img_Row_SubCategory;
      AppCompatImageView imgRowSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgRowSubCategory == null) {
        break missingId;
      }

      id = R.id.txt_Row_SubCategory;
      AppCompatTextView txtRowSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSubCategory == null) {
        break missingId;
      }

      id = R.id.txt_Row_SubCategory_New;
      AppCompatTextView txtRowSubCategoryNew = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSubCategoryNew == null) {
        break missingId;
      }

      return new RowSubcategoryTwoItemBinding((CardView) rootView, cvRowSubCategory,
          imgRowSubCategory, txtRowSubCategory, txtRowSubCategoryNew);
    }
    // Reached only through a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
