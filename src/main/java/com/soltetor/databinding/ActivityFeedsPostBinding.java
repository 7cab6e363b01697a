/*
 * Binds the activity_feeds_post layout (FeedsPostActivity): the post image with its footer bar,
 * caption, date, heart, and the save and share rows. The root is a LinearLayout and doubles as
 * layoutFeedsPost. bind looks up every other id and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Holds final, non-null references to the post screen's views; instances come only from bind,
 * reached directly or through either inflate.
 */
public final class ActivityFeedsPostBinding implements ViewBinding {
  /**
   * Same object as layoutFeedsPost; bind passes the cast root into both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgFeedsPostBack;

  @NonNull
  public final AppCompatImageView imgFeedsPostCover;

  @NonNull
  public final AppCompatImageView imgFeedsPostCoverShareBottom;

  @NonNull
  public final AppCompatImageView imgFeedsPostFavourite;

  @NonNull
  public final AppCompatImageView imgFeedsPostSave;

  @NonNull
  public final AppCompatImageView imgFeedsPostShare;

  /**
   * The root itself; bind casts it instead of searching for it.
   */
  @NonNull
  public final LinearLayout layoutFeedsPost;

  /**
   * The footer bar is a RelativeLayout, unlike the LinearLayout rows; bind's cast follows this
   * declared class, so the layout must keep that class under this id.
   */
  @NonNull
  public final RelativeLayout layoutFeedsPostCoverShareBottom;

  @NonNull
  public final LinearLayout layoutFeedsPostShare;

  /**
   * Looked up as layout_Feeds_Quotes_Save under this root only, so another layout using the same
   * id does not affect this binding.
   */
  @NonNull
  public final LinearLayout layoutFeedsQuotesSave;

  @NonNull
  public final AppCompatTextView txtFeedsDate;

  @NonNull
  public final AppCompatTextView txtFeedsPost;

  @NonNull
  public final AppCompatTextView txtFeedsPostSave;

  @NonNull
  public final AppCompatTextView txtFeedsPostShare;

  /**
   * Private; bind passes views in the same order as these parameters, so adding a view needs a
   * matching field, parameter, assignment and argument.
   */
  private ActivityFeedsPostBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgFeedsPostBack,
      @NonNull AppCompatImageView imgFeedsPostCover,
      @NonNull AppCompatImageView imgFeedsPostCoverShareBottom,
      @NonNull AppCompatImageView imgFeedsPostFavourite,
      @NonNull AppCompatImageView imgFeedsPostSave,
      @NonNull AppCompatImageView imgFeedsPostShare,
      @NonNull LinearLayout layoutFeedsPost,
      @NonNull RelativeLayout layoutFeedsPostCoverShareBottom,
      @NonNull LinearLayout layoutFeedsPostShare,
      @NonNull LinearLayout layoutFeedsQuotesSave,
      @NonNull AppCompatTextView txtFeedsDate,
      @NonNull AppCompatTextView txtFeedsPost,
      @NonNull AppCompatTextView txtFeedsPostSave,
      @NonNull AppCompatTextView txtFeedsPostShare) {
    this.rootView = rootView;
    this.imgFeedsPostBack = imgFeedsPostBack;
    this.imgFeedsPostCover = imgFeedsPostCover;
    this.imgFeedsPostCoverShareBottom = imgFeedsPostCoverShareBottom;
    this.imgFeedsPostFavourite = imgFeedsPostFavourite;
    this.imgFeedsPostSave = imgFeedsPostSave;
    this.imgFeedsPostShare = imgFeedsPostShare;
    this.layoutFeedsPost = layoutFeedsPost;
    this.layoutFeedsPostCoverShareBottom = layoutFeedsPostCoverShareBottom;
    this.layoutFeedsPostShare = layoutFeedsPostShare;
    this.layoutFeedsQuotesSave = layoutFeedsQuotesSave;
    this.txtFeedsDate = txtFeedsDate;
    this.txtFeedsPost = txtFeedsPost;
    this.txtFeedsPostSave = txtFeedsPostSave;
    this.txtFeedsPostShare = txtFeedsPostShare;
  }

  /**
   * Returns the LinearLayout root that inflate produced or bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller adds getRoot() itself.
   */
  @NonNull
  public static ActivityFeedsPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView runs on that branch.
   */
  @NonNull
  public static ActivityFeedsPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so root is the layout's root view; the parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_feeds_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attaching, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the casts throw ClassCastException before any binding
   * exists.
   */
  @NonNull
  public static ActivityFeedsPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to that lookup's id; finishing the block means
    // all views were found.
    missingId: {
      // Order follows the fields, so with img_Feeds_Post_Back and txt_Feeds_Post_Share both absent
      // the error names img_Feeds_Post_Back.
      id = R.id.img_Feeds_Post_Back;
      AppCompatImageView imgFeedsPostBack = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPostBack == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Post_Cover;
      AppCompatImageView imgFeedsPostCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPostCover == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Post_CoverShare_Bottom;
      AppCompatImageView imgFeedsPostCoverShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPostCoverShareBottom == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Post_Favourite;
      AppCompatImageView imgFeedsPostFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPostFavourite == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Post_Save;
      AppCompatImageView imgFeedsPostSave = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPostSave == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Post_Share;
      AppCompatImageView imgFeedsPostShare = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPostShare == null) {
        break missingId;
      }

      // Cast, not searched: this step cannot break out, and id still holds img_Feeds_Post_Share
      // from the step before.
      LinearLayout layoutFeedsPost = (LinearLayout) rootView;

      id = R.id.layout_Feeds_Post_CoverShare_Bottom;
      RelativeLayout layoutFeedsPostCoverShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsPostCoverShareBottom == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Post_Share;
      LinearLayout layoutFeedsPostShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsPostShare == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Quotes_Save;
      LinearLayout layoutFeedsQuotesSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsQuotesSave == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Date;
      AppCompatTextView txtFeedsDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsDate == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Post;
      AppCompatTextView txtFeedsPost = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPost == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Post_Save;
      AppCompatTextView txtFeedsPostSave = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPostSave == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Post_Share;
      AppCompatTextView txtFeedsPostShare = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPostShare == null) {
        break missingId;
      }

      // rootView and layoutFeedsPost receive the same object.
      return new ActivityFeedsPostBinding((LinearLayout) rootView, imgFeedsPostBack, imgFeedsPostCover, imgFeedsPostCoverShareBottom, imgFeedsPostFavourite, imgFeedsPostSave, imgFeedsPostShare, layoutFeedsPost, layoutFeedsPostCoverShareBottom, layoutFeedsPostShare, layoutFeedsQuotesSave, txtFeedsDate, txtFeedsPost, txtFeedsPostSave, txtFeedsPostShare);
    }
    // Reached only by a break; getResourceName gives a name of the form package:id/txt_Feeds_Date.
    String missingId = rootView.getResources().getResourceName(id);
    // The message then reads "Missing required view with ID: " followed by that name, and no
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
