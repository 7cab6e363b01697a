/*
 * View binding for the activity_advanced layout. inflate() builds the view tree and passes it to
 * bind(), which finds six required children by id and stores them in public final fields next to
 * the LinearLayout root. bind() can also wrap a view that is already inflated. If any child is
 * missing, bind() throws instead of returning a partial binding, so every field is non-null once
 * an instance exists.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivityAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chkAdvancedTranslation;

  @NonNull
  public final AppCompatImageView imgAdvancedBack;

  @NonNull
  public final RelativeLayout layoutAdvancedReset;

  @NonNull
  public final RelativeLayout layoutAdvancedSleep;

  @NonNull
  public final Toolbar toolbarLanguage;

  @NonNull
  public final AppCompatTextView txtAdvancedTitle;

  /**
   * Private, so instances come only from bind(), which has already null-checked every view.
   */
  private ActivityAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chkAdvancedTranslation,
      @NonNull AppCompatImageView imgAdvancedBack,
      @NonNull RelativeLayout layoutAdvancedReset, @NonNull RelativeLayout layoutAdvancedSleep,
      @NonNull Toolbar toolbarLanguage, @NonNull AppCompatTextView txtAdvancedTitle) {
    this.rootView = rootView;
    this.chkAdvancedTranslation = chkAdvancedTranslation;
    this.imgAdvancedBack = imgAdvancedBack;
    this.layoutAdvancedReset = layoutAdvancedReset;
    this.layoutAdvancedSleep = layoutAdvancedSleep;
    this.toolbarLanguage = toolbarLanguage;
    this.txtAdvancedTitle = txtAdvancedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against a parent, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below means the returned View is always the layout root.
    // If inflate attached it, inflate would return the parent instead. The parent is still passed
    // so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_advanced, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent as true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one (the
      // translation check image) is reported.
      id = R.id.chk_Advanced_Translation;
      AppCompatImageView chkAdvancedTranslation = ViewBindings.findChildViewById(rootView, id);
      if (chkAdvancedTranslation == null) {
        break missingId;
      }

      id = R.id.img_Advanced_Back;
      AppCompatImageView imgAdvancedBack = ViewBindings.findChildViewById(rootView, id);
      if (imgAdvancedBack == null) {
        break missingId;
      }

      id = R.id.layout_Advanced_Reset;
      RelativeLayout layoutAdvancedReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvancedReset == null) {
        break missingId;
      }

      id = R.id.layout_Advanced_Sleep;
      RelativeLayout layoutAdvancedSleep = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvancedSleep == null) {
        break missingId;
      }

      id = R.id.toolbar_Language;
      Toolbar toolbarLanguage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLanguage == null) {
        break missingId;
      }

      id = R.id.txt_Advanced_Title;
      AppCompatTextView txtAdvancedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAdvancedTitle == null) {
        break missingId;
      }

      // The cast expects the given root to be a LinearLayout. Any other view that holds all six
      // ids gets past the lookups and then fails here with ClassCastException.
      return new ActivityAdvancedBinding((LinearLayout) rootView, chkAdvancedTranslation,
          imgAdvancedBack, layoutAdvancedReset, layoutAdvancedSleep, toolbarLanguage,
          txtAdvancedTitle);
    }
    // Reached only through a break. id still holds the lookup that failed, so a missing toolbar is
    // reported by the full resource name of toolbar_Language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
