/*
 * Gives typed access to the views of the row_search_item layout, whose root is a LinearLayout
 * holding two CardViews, an arrow image and three text views. Either inflate overload builds the
 * view tree and hands it to bind. bind looks up each required child by id and stores them all in
 * one holder of final fields, and it can also be called on its own for a view inflated elsewhere.
 * Lookups run in a fixed order and stop at the first missing view, which is reported by its
 * resource name in a NullPointerException.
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

/**
 * Every public field is final and set once in the private constructor, so a holder always points
 * at the views of a single inflated tree.
 */
public final class RowSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvRowSearch;

  @NonNull
  public final CardView cvRowSearchAudio;

  @NonNull
  public final AppCompatImageView imgRowSearchArrow;

  @NonNull
  public final AppCompatTextView txtRowSearch;

  @NonNull
  public final AppCompatTextView txtRowSearchAudioTitle;

  @NonNull
  public final AppCompatTextView txtRowSearchOtherLanguage;

  private RowSearchItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvRowSearch,
      @NonNull CardView cvRowSearchAudio, @NonNull AppCompatImageView imgRowSearchArrow,
      @NonNull AppCompatTextView txtRowSearch, @NonNull AppCompatTextView txtRowSearchAudioTitle,
      @NonNull AppCompatTextView txtRowSearchOtherLanguage) {
    this.rootView = rootView;
    this.cvRowSearch = cvRowSearch;
    this.cvRowSearchAudio = cvRowSearchAudio;
    this.imgRowSearchArrow = imgRowSearchArrow;
    this.txtRowSearch = txtRowSearch;
    this.txtRowSearchAudioTitle = txtRowSearchAudioTitle;
    this.txtRowSearchOtherLanguage = txtRowSearchOtherLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's root attributes can become layout params; the
    // inflater never attaches, and the add below does it by hand, so parent must be non-null
    // whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.row_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before every lookup, so when a lookup returns null and the break leaves this
    // block, id still names the view that was missing; for example, if the audio card is absent,
    // id holds R.id.cv_Row_Search_Audio and the four later lookups never run.
    missingId: {
      id = R.id.cv_Row_Search;
      CardView cvRowSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvRowSearch == null) {
        break missingId;
      }

      id = R.id.cv_Row_Search_Audio;
      CardView cvRowSearchAudio = ViewBindings.findChildViewById(rootView, id);
      if (cvRowSearchAudio == null) {
        break missingId;
      }

      id = R.id.img_Row_Search_Arrow;
      AppCompatImageView imgRowSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRowSearchArrow == null) {
        break missingId;
      }

      id = R.id.txt_Row_Search;
      AppCompatTextView txtRowSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSearch == null) {
        break missingId;
      }

      id = R.id.txt_Row_Search_AudioTitle;
      AppCompatTextView txtRowSearchAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSearchAudioTitle == null) {
        break missingId;
      }

      id = R.id.txt_Row_Search_OtherLanguage;
      AppCompatTextView txtRowSearchOtherLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtRowSearchOtherLanguage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view of another type passed to bind raises
      // ClassCastException here.
      return new RowSearchItemBinding((LinearLayout) rootView, cvRowSearch, cvRowSearchAudio,
          imgRowSearchArrow, txtRowSearch, txtRowSearchAudioTitle, txtRowSearchOtherLanguage);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
