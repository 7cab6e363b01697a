/*
 * Gives typed, direct access to the views of the activity_feeds_player layout, whose
 * RelativeLayout root also serves as layoutFeedsPlayer. Both inflate methods funnel into bind,
 * which resolves each required id in turn. bind throws on the first id it cannot find and
 * otherwise passes all views to the private constructor. Since only bind creates instances, and
 * only after every lookup has succeeded, every public field of a returned binding refers to a view
 * from the same hierarchy, including the cast button, seek bar and toolbar.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFeedsPlayerBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is private, so callers reach it only through that accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarFeedsPlayer;

  /**
   * A MediaRouteButton from the androidx media router library, found like the other views; the
   * view with this id must be of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final MediaRouteButton btnFeedsPlayerCast;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerBack;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerBg;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerCover;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerMore;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerNext;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerPlay;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerPrevious;

  @NonNull
  public final AppCompatImageView imgFeedsPlayerRepeat;

  /**
   * Same object as rootView; bind takes it from the root by a cast rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout layoutFeedsPlayer;

  @NonNull
  public final LinearLayout layoutFeedsPlayerHolder;

  @NonNull
  public final AppCompatSeekBar seekBarFeedsPlayer;

  @NonNull
  public final Toolbar toolbarFeedsPlayer;

  @NonNull
  public final AppCompatTextView txtFeedsPlayerArtistName;

  @NonNull
  public final AppCompatTextView txtFeedsPlayerEndTime;

  @NonNull
  public final AppCompatTextView txtFeedsPlayerSpeed;

  @NonNull
  public final AppCompatTextView txtFeedsPlayerStartTime;

  @NonNull
  public final AppCompatTextView txtFeedsPlayerTitle;

  /**
   * Fields are stored in the order given. Many parameters share the AppCompatImageView or
   * AppCompatTextView type, so bind must pass them in matching order, because a swap still
   * compiles.
   */
  private ActivityFeedsPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarFeedsPlayer, @NonNull MediaRouteButton btnFeedsPlayerCast,
      @NonNull AppCompatImageView imgFeedsPlayerBack,
      @NonNull AppCompatImageView imgFeedsPlayerBg,
      @NonNull AppCompatImageView imgFeedsPlayerCover,
      @NonNull AppCompatImageView imgFeedsPlayerMore,
      @NonNull AppCompatImageView imgFeedsPlayerNext,
      @NonNull AppCompatImageView imgFeedsPlayerPlay,
      @NonNull AppCompatImageView imgFeedsPlayerPrevious,
      @NonNull AppCompatImageView imgFeedsPlayerRepeat,
      @NonNull RelativeLayout layoutFeedsPlayer, @NonNull LinearLayout layoutFeedsPlayerHolder,
      @NonNull AppCompatSeekBar seekBarFeedsPlayer, @NonNull Toolbar toolbarFeedsPlayer,
      @NonNull AppCompatTextView txtFeedsPlayerArtistName,
      @NonNull AppCompatTextView txtFeedsPlayerEndTime,
      @NonNull AppCompatTextView txtFeedsPlayerSpeed,
      @NonNull AppCompatTextView txtFeedsPlayerStartTime,
      @NonNull AppCompatTextView txtFeedsPlayerTitle) {
    this.rootView = rootView;
    this.appbarFeedsPlayer = appbarFeedsPlayer;
    this.btnFeedsPlayerCast = btnFeedsPlayerCast;
    this.imgFeedsPlayerBack = imgFeedsPlayerBack;
    this.imgFeedsPlayerBg = imgFeedsPlayerBg;
    this.imgFeedsPlayerCover = imgFeedsPlayerCover;
    this.imgFeedsPlayerMore = imgFeedsPlayerMore;
    this.imgFeedsPlayerNext = imgFeedsPlayerNext;
    this.imgFeedsPlayerPlay = imgFeedsPlayerPlay;
    this.imgFeedsPlayerPrevious = imgFeedsPlayerPrevious;
    this.imgFeedsPlayerRepeat = imgFeedsPlayerRepeat;
    this.layoutFeedsPlayer = layoutFeedsPlayer;
    this.layoutFeedsPlayerHolder = layoutFeedsPlayerHolder;
    this.seekBarFeedsPlayer = seekBarFeedsPlayer;
    this.toolbarFeedsPlayer = toolbarFeedsPlayer;
    this.txtFeedsPlayerArtistName = txtFeedsPlayerArtistName;
    this.txtFeedsPlayerEndTime = txtFeedsPlayerEndTime;
    this.txtFeedsPlayerSpeed = txtFeedsPlayerSpeed;
    this.txtFeedsPlayerStartTime = txtFeedsPlayerStartTime;
    this.txtFeedsPlayerTitle = txtFeedsPlayerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the interface return type to RelativeLayout so callers get layout-specific methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityFeedsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned View is this layout's root, never the
    // parent; with a parent given, the inflater can still derive layout params from it.
    View root = inflater.inflate(R.layout.activity_feeds_player, parent, false);
    // parent must be non-null whenever attachToParent is true; addView on a null parent throws
    // before any view is checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedsPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order and stop at the first null, so id names only the earliest
      // missing view. For example, if both btn_Feeds_Player_Cast and txt_Feeds_Player_Title are
      // absent, the error names btn_Feeds_Player_Cast.
      id = R.id.appbar_Feeds_Player;
      AppBarLayout appbarFeedsPlayer = ViewBindings.findChildViewById(rootView, id);
      if (appbarFeedsPlayer == null) {
        break missingId;
      }

      id = R.id.btn_Feeds_Player_Cast;
      MediaRouteButton btnFeedsPlayerCast = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedsPlayerCast == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Back;
      AppCompatImageView imgFeedsPlayerBack = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerBack == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Bg;
      AppCompatImageView imgFeedsPlayerBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerBg == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Cover;
      AppCompatImageView imgFeedsPlayerCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerCover == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_More;
      AppCompatImageView imgFeedsPlayerMore = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerMore == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Next;
      AppCompatImageView imgFeedsPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerNext == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Play;
      AppCompatImageView imgFeedsPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerPlay == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Previous;
      AppCompatImageView imgFeedsPlayerPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerPrevious == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Player_Repeat;
      AppCompatImageView imgFeedsPlayerRepeat = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsPlayerRepeat == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only under it. This cast
      // fails with ClassCastException when bind gets a root that is not a RelativeLayout.
      RelativeLayout layoutFeedsPlayer = (RelativeLayout) rootView;

      id = R.id.layout_Feeds_Player_Holder;
      LinearLayout layoutFeedsPlayerHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsPlayerHolder == null) {
        break missingId;
      }

      id = R.id.seekBar_Feeds_Player;
      // The generic lookup casts on assignment, so a view with this id but of another class throws
      // ClassCastException instead of taking the missing-id path.
      AppCompatSeekBar seekBarFeedsPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFeedsPlayer == null) {
        break missingId;
      }

      id = R.id.toolbar_Feeds_Player;
      Toolbar toolbarFeedsPlayer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedsPlayer == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Player_ArtistName;
      AppCompatTextView txtFeedsPlayerArtistName = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPlayerArtistName == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Player_EndTime;
      AppCompatTextView txtFeedsPlayerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPlayerEndTime == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Player_Speed;
      AppCompatTextView txtFeedsPlayerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPlayerSpeed == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Player_StartTime;
      AppCompatTextView txtFeedsPlayerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPlayerStartTime == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Player_Title;
      AppCompatTextView txtFeedsPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsPlayerTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have succeeded; the root cast here yields the same
      // object as layoutFeedsPlayer.
      return new ActivityFeedsPlayerBinding((RelativeLayout) rootView, appbarFeedsPlayer,
          btnFeedsPlayerCast, imgFeedsPlayerBack, imgFeedsPlayerBg, imgFeedsPlayerCover,
          imgFeedsPlayerMore, imgFeedsPlayerNext, imgFeedsPlayerPlay, imgFeedsPlayerPrevious,
          imgFeedsPlayerRepeat, layoutFeedsPlayer, layoutFeedsPlayerHolder, seekBarFeedsPlayer,
          toolbarFeedsPlayer, txtFeedsPlayerArtistName, txtFeedsPlayerEndTime, txtFeedsPlayerSpeed,
          txtFeedsPlayerStartTime, txtFeedsPlayerTitle);
    }
    // Converts the failing id to its package:type/entry name for the message; an id with no name
    // in these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the view passed to bind lacks a required child, naming the first one that was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
