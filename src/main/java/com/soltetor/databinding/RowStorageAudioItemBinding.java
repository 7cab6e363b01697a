/*
 * Binds the row_storage_audio_item layout: a LinearLayout root carrying a close icon and title,
 * description and size texts. inflate creates the tree and defers to bind, which resolves each
 * child by id and packs them, with the root, into a holder of final fields. The root is exposed
 * twice, through getRoot and as layoutRowStorageAudio, because bind uses the root itself for that
 * field. A missing child stops the lookups and is reported by resource name in a
 * NullPointerException.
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

public final class RowStorageAudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgRowStorageAudioClose;

  /**
   * The same object as rootView, not a separate child, so changes to it apply to the whole row.
   */
  @NonNull
  public final LinearLayout layoutRowStorageAudio;

  @NonNull
  public final AppCompatTextView txtRowStorageAudioDescription;

  @NonNull
  public final AppCompatTextView txtRowStorageAudioSize;

  @NonNull
  public final AppCompatTextView txtRowStorageAudioTitle;

  private RowStorageAudioItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgRowStorageAudioClose,
      @NonNull LinearLayout layoutRowStorageAudio,
      @NonNull AppCompatTextView txtRowStorageAudioDescription,
      @NonNull AppCompatTextView txtRowStorageAudioSize,
      @NonNull AppCompatTextView txtRowStorageAudioTitle) {
    this.rootView = rootView;
    this.imgRowStorageAudioClose = imgRowStorageAudioClose;
    this.layoutRowStorageAudio = layoutRowStorageAudio;
    this.txtRowStorageAudioDescription = txtRowStorageAudioDescription;
    this.txtRowStorageAudioSize = txtRowStorageAudioSize;
    this.txtRowStorageAudioTitle = txtRowStorageAudioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStorageAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStorageAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the add below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_storage_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStorageAudioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that a break leaves the failing id behind; the
    // first absent view, in the order close, description, size, title, is the one reported.
    missingId: {
      id = R.id.img_Row_Storage_Audio_Close;
      AppCompatImageView imgRowStorageAudioClose = ViewBindings.findChildViewById(rootView, id);
      if (imgRowStorageAudioClose == null) {
        break missingId;
      }

      // The root needs no lookup, so no break can happen here and id keeps the close icon's id; a
      // root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout layoutRowStorageAudio = (LinearLayout) rootView;

      id = R.id.txt_Row_Storage_Audio_Description;
      AppCompatTextView txtRowStorageAudioDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtRowStorageAudioDescription == null) {
        break missingId;
      }

      id = R.id.txt_Row_Storage_Audio_Size;
      AppCompatTextView txtRowStorageAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (txtRowStorageAudioSize == null) {
        break missingId;
      }

      id = R.id.txt_Row_Storage_Audio_Title;
      AppCompatTextView txtRowStorageAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRowStorageAudioTitle == null) {
        break missingId;
      }

      return new RowStorageAudioItemBinding((LinearLayout) rootView, imgRowStorageAudioClose,
          layoutRowStorageAudio, txtRowStorageAudioDescription, txtRowStorageAudioSize,
          txtRowStorageAudioTitle);
    }
    // Runs only after a break and turns the failing id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
