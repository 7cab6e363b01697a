/*
 * Binds the row_audio_item layout, whose root LinearLayout is itself exposed as layoutRowAudio.
 * inflate builds the tree, and bind finds the icon image and the title text below the root and
 * passes them, with the root, to the private constructor. A missing child makes bind throw a
 * NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class RowAudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgRowAudioIcon;

  @NonNull
  public final LinearLayout layoutRowAudio;

  @NonNull
  public final AppCompatTextView txtRowAudioTitle;

  private RowAudioItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgRowAudioIcon, @NonNull LinearLayout layoutRowAudio,
      @NonNull AppCompatTextView txtRowAudioTitle) {
    this.rootView = rootView;
    this.imgRowAudioIcon = imgRowAudioIcon;
    this.layoutRowAudio = layoutRowAudio;
    this.txtRowAudioTitle = txtRowAudioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below rather than by inflate, so that bind receives the row root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAudioItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img_Row_Audio_Icon;
      AppCompatImageView imgRowAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRowAudioIcon == null) {
        break missingId;
      }

      // Neither searched for nor null-checked: it is the root itself, so layoutRowAudio and
      // getRoot() return the same object; a root of another class throws ClassCastException here,
      // after the icon was found.
      LinearLayout layoutRowAudio = (LinearLayout) rootView;

      // The title is checked last, so a row missing both children reports the icon id.
      id = R.id.txt_Row_Audio_Title;
      AppCompatTextView txtRowAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRowAudioTitle == null) {
        break missingId;
      }

      return new RowAudioItemBinding((LinearLayout) rootView, imgRowAudioIcon, layoutRowAudio,
          txtRowAudioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
