/*
 * Binds the row_subcategory_three_item layout: a LinearLayout root that holds a card, an arrow
 * image, a drag image and a text view. inflate builds that tree and passes it to bind, which
 * resolves the four children by id in a fixed order and returns a holder whose final fields point
 * at them. Here the card is a child found by id, not the root. The first child not found ends the
 * lookups and is named in a NullPointerException.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class RowSubcategoryThreeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvRowSubCategory;

  @NonNull
  public final AppCompatImageView imgRowSubCategoryArrow;

  @NonNull
  public final AppCompatImageView imgRowSubCategoryDrag;

  @NonNull
  public final AppCompatTextView txtRowSubCategory;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private RowSubcategoryThreeItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvRowSubCategory, @NonNull AppCompatImageView imgRowSubCategoryArrow,
      @NonNull AppCompatImageView imgRowSubCategoryDrag,
      @NonNull AppCompatTextView txtRowSubCategory) {
    this.rootView = rootView;
    this.cvRowSubCategory = cvRowSubCategory;
    this.imgRowSubCategoryArrow = imgRowSubCategoryArrow;
    this.imgRowSubCategoryDrag = imgRowSubCategoryDrag;
    this.txtRowSubCategory = txtRowSubCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubcategoryThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubcategoryThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_subcategory_three_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubcategoryThreeItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten just before each lookup, a break leaves the id of the missing
    // view; if the drag image is absent, the exception names img_Row_SubCategory_Drag and the text
    // lookup is skipped.
    missingId: {
      id = R.id.cv_Row_SubCategory;
      CardView cvRowSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (cvRowSubCategory == null) {
        break missingId;
      }

      id = R.id.img_Row_SubCategory_Arrow;
      AppCompatImageView imgRowSubCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRowSubCategoryArrow == null) {
        break missingId;
      }

      id = R.id.img_Row_SubCategory_Drag;
      AppCompatImageView imgRowSubCategoryDrag = ViewBindings.findChildViewById(rootView, id);
      if (imgRowSubCategoryDrag == null) {
        break missingId;
      }

      id = R.id.txt_Row_SubCategory;
      AppCompatTextView txtRowSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSubCategory == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new RowSubcategoryThreeItemBinding((LinearLayout) rootView, cvRowSubCategory,
          imgRowSubCategoryArrow, imgRowSubCategoryDrag, txtRowSubCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
