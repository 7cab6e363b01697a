/*
 * Binds the what's-new layout into final fields: a LinearLayout root, a continue button and four
 * LinearLayout sections. inflate creates the view tree and passes it to bind. bind resolves each
 * child by id and refuses to build the object if any one is absent.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnWhatsNewContinue;

  /**
   * Fields are declared alphabetically, Four before One, so their order does not follow the
   * numbering in their names.
   */
  @NonNull
  public final LinearLayout layoutWhatsNewFour;

  @NonNull
  public final LinearLayout layoutWhatsNewOne;

  @NonNull
  public final LinearLayout layoutWhatsNewThree;

  @NonNull
  public final LinearLayout layoutWhatsNewTwo;

  private ActivityWhatsNewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnWhatsNewContinue, @NonNull LinearLayout layoutWhatsNewFour,
      @NonNull LinearLayout layoutWhatsNewOne, @NonNull LinearLayout layoutWhatsNewThree,
      @NonNull LinearLayout layoutWhatsNewTwo) {
    this.rootView = rootView;
    this.btnWhatsNewContinue = btnWhatsNewContinue;
    this.layoutWhatsNewFour = layoutWhatsNewFour;
    this.layoutWhatsNewOne = layoutWhatsNewOne;
    this.layoutWhatsNewThree = layoutWhatsNewThree;
    this.layoutWhatsNewTwo = layoutWhatsNewTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    // Lookups run button first, then Four, One, Three, Two, and id is set before each search. For
    // example, if Four is present but both One and Two are absent, the error names
    // layout_WhatsNew_One, because One is checked before Two.
    int id;
    missingId: {
      id = R.id.btn_WhatsNew_Continue;
      AppCompatButton btnWhatsNewContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsNewContinue == null) {
        break missingId;
      }

      id = R.id.layout_WhatsNew_Four;
      LinearLayout layoutWhatsNewFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsNewFour == null) {
        break missingId;
      }

      id = R.id.layout_WhatsNew_One;
      LinearLayout layoutWhatsNewOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsNewOne == null) {
        break missingId;
      }

      id = R.id.layout_WhatsNew_Three;
      LinearLayout layoutWhatsNewThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsNewThree == null) {
        break missingId;
      }

      id = R.id.layout_WhatsNew_Two;
      LinearLayout layoutWhatsNewTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsNewTwo == null) {
        break missingId;
      }

      return new ActivityWhatsNewBinding((LinearLayout) rootView, btnWhatsNewContinue,
          layoutWhatsNewFour, layoutWhatsNewOne, layoutWhatsNewThree, layoutWhatsNewTwo);
    }
    // getResourceName converts the numeric id to its package:type/entry name, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
