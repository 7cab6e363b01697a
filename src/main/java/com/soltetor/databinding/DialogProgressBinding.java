/*
 * Binds the progress dialog layout: a RelativeLayout root holding a card, a progress bar and a
 * text view. bind finds the three children by id, reuses the root itself as llProgress and then
 * builds the holder. inflate creates the tree and passes it to bind.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvHomeOne;

  /**
   * Always the same object as the root; bind never searches for it.
   */
  @NonNull
  public final RelativeLayout llProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView txtRowSearch;

  private DialogProgressBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvHomeOne,
      @NonNull RelativeLayout llProgress, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView txtRowSearch) {
    this.rootView = rootView;
    this.cvHomeOne = cvHomeOne;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.txtRowSearch = txtRowSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value. Attaching, if requested, uses
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_Home_One;
      CardView cvHomeOne = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeOne == null) {
        break missingId;
      }

      // Assigned from the root because the child search only looks below the root. This step
      // cannot break out, so llProgress is never the id named in the error.
      RelativeLayout llProgress = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Last lookup: if only txt_Row_Search is absent, id stays R.id.txt_Row_Search and the thrown
      // message names it.
      id = R.id.txt_Row_Search;
      AppCompatTextView txtRowSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSearch == null) {
        break missingId;
      }

      return new DialogProgressBinding((RelativeLayout) rootView, cvHomeOne, llProgress,
          progressBar, txtRowSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
