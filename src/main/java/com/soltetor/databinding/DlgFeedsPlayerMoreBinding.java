/*
 * Binds the dlg_feeds_player_more layout, the feed audio player's options sheet
 * (FeedsPlayerActivity): the download, share and cast rows. The root is a LinearLayout. bind throws
 * naming the first missing id.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Wraps a dlg_feeds_player_more view tree in one object with typed fields for its three option
 * rows. inflate inflates the layout and passes it to bind, which finds each row before the private
 * constructor stores them. getRoot returns the view bind was given.
 */
public final class DlgFeedsPlayerMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three rows are declared, passed and looked up in alphabetical order: Cast, Download,
   * Share. All three are LinearLayouts, so only the constructor's argument order keeps them apart.
   */
  @NonNull
  public final LinearLayout layoutDlgFeedsOptionCast;

  @NonNull
  public final LinearLayout layoutDlgFeedsOptionDownload;

  @NonNull
  public final LinearLayout layoutDlgFeedsOptionShare;

  private DlgFeedsPlayerMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDlgFeedsOptionCast,
      @NonNull LinearLayout layoutDlgFeedsOptionDownload,
      @NonNull LinearLayout layoutDlgFeedsOptionShare) {
    this.rootView = rootView;
    this.layoutDlgFeedsOptionCast = layoutDlgFeedsOptionCast;
    this.layoutDlgFeedsOptionDownload = layoutDlgFeedsOptionDownload;
    this.layoutDlgFeedsOptionShare = layoutDlgFeedsOptionShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgFeedsPlayerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   * Inflating with false makes the inflater return the layout's root, which is what bind needs.
   */
  @NonNull
  public static DlgFeedsPlayerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_feeds_player_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgFeedsPlayerMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break jumps to the throw with id still set; if both Cast and Share are missing, only Cast
    // is named.
    missingId: {
      id = R.id.layout_Dlg_Feeds_Option_Cast;
      LinearLayout layoutDlgFeedsOptionCast = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsOptionCast == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_Option_Download;
      LinearLayout layoutDlgFeedsOptionDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsOptionDownload == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_Option_Share;
      LinearLayout layoutDlgFeedsOptionShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsOptionShare == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all three rows are found, so a root of another type
      // fails with a ClassCastException.
      return new DlgFeedsPlayerMoreBinding((LinearLayout) rootView, layoutDlgFeedsOptionCast, layoutDlgFeedsOptionDownload, layoutDlgFeedsOptionShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
