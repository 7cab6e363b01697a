/*
 * Binds the video player layout's views into one holder of final fields, so callers reach each
 * control through a typed field instead of repeated lookups. Callers either use an inflate method,
 * which builds the tree and passes it to bind, or call bind on a tree that already exists. bind
 * resolves every required child in a fixed order and stops at the first one that is absent. A
 * binding object therefore only exists when every listed view was found.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  /**
   * Same object as layoutVideoView, since bind assigns both from the one root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MediaRouteButton btnVideoMusicCast;

  @NonNull
  public final AppCompatImageView imgVideoBack;

  @NonNull
  public final AppCompatImageView imgVideoFavourite;

  @NonNull
  public final AppCompatImageView imgVideoFull;

  @NonNull
  public final AppCompatImageView imgVideoNext;

  @NonNull
  public final AppCompatImageView imgVideoPlay;

  @NonNull
  public final AppCompatImageView imgVideoPrevious;

  @NonNull
  public final LinearLayout layoutVideoActionBar;

  @NonNull
  public final LinearLayout layoutVideoControls;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout layoutVideoView;

  @NonNull
  public final SeekBar seekBarVideo;

  @NonNull
  public final AppCompatTextView txtVideoTime;

  @NonNull
  public final AppCompatTextView txtVideoTitle;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final View viewVideoOverlay;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull MediaRouteButton btnVideoMusicCast, @NonNull AppCompatImageView imgVideoBack,
      @NonNull AppCompatImageView imgVideoFavourite, @NonNull AppCompatImageView imgVideoFull,
      @NonNull AppCompatImageView imgVideoNext, @NonNull AppCompatImageView imgVideoPlay,
      @NonNull AppCompatImageView imgVideoPrevious, @NonNull LinearLayout layoutVideoActionBar,
      @NonNull LinearLayout layoutVideoControls, @NonNull RelativeLayout layoutVideoView,
      @NonNull SeekBar seekBarVideo, @NonNull AppCompatTextView txtVideoTime,
      @NonNull AppCompatTextView txtVideoTitle, @NonNull VideoView videoView,
      @NonNull View viewVideoOverlay) {
    this.rootView = rootView;
    this.btnVideoMusicCast = btnVideoMusicCast;
    this.imgVideoBack = imgVideoBack;
    this.imgVideoFavourite = imgVideoFavourite;
    this.imgVideoFull = imgVideoFull;
    this.imgVideoNext = imgVideoNext;
    this.imgVideoPlay = imgVideoPlay;
    this.imgVideoPrevious = imgVideoPrevious;
    this.layoutVideoActionBar = layoutVideoActionBar;
    this.layoutVideoControls = layoutVideoControls;
    this.layoutVideoView = layoutVideoView;
    this.seekBarVideo = seekBarVideo;
    this.txtVideoTime = txtVideoTime;
    this.txtVideoTitle = txtVideoTitle;
    this.videoView = videoView;
    this.viewVideoOverlay = viewVideoOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the return value is always the layout root that bind
    // expects. The parent only lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    // Needs a non-null parent. Adding happens before bind, so a missing id throws after the view
    // is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching. When a break leaves the labeled block, id
   * therefore names the first absent view, and the order below is the order in which missing views
   * are reported.
   */
  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Single exit for all fourteen lookups: normal completion returns from inside the block, and
    // only a break reaches the throw after it.
    missingId: {
      id = R.id.btn_Video_Music_Cast;
      // The generic lookup takes its type from the variable, so a view with this id but another
      // class fails with ClassCastException instead of the missing-id error.
      MediaRouteButton btnVideoMusicCast = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoMusicCast == null) {
        break missingId;
      }

      id = R.id.img_Video_Back;
      AppCompatImageView imgVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoBack == null) {
        break missingId;
      }

      id = R.id.img_Video_Favourite;
      AppCompatImageView imgVideoFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoFavourite == null) {
        break missingId;
      }

      id = R.id.img_Video_Full;
      AppCompatImageView imgVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoFull == null) {
        break missingId;
      }

      id = R.id.img_Video_Next;
      AppCompatImageView imgVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoNext == null) {
        break missingId;
      }

      id = R.id.img_Video_Play;
      AppCompatImageView imgVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPlay == null) {
        break missingId;
      }

      id = R.id.img_Video_Previous;
      AppCompatImageView imgVideoPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPrevious == null) {
        break missingId;
      }

      id = R.id.layout_Video_ActionBar;
      LinearLayout layoutVideoActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoActionBar == null) {
        break missingId;
      }

      id = R.id.layout_Video_Controls;
      LinearLayout layoutVideoControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoControls == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so this entry can never trigger the
      // missing-id error. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layoutVideoView = (RelativeLayout) rootView;

      id = R.id.seekBar_Video;
      SeekBar seekBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVideo == null) {
        break missingId;
      }

      id = R.id.txt_Video_Time;
      AppCompatTextView txtVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTime == null) {
        break missingId;
      }

      id = R.id.txt_Video_Title;
      AppCompatTextView txtVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_Video_Overlay;
      View viewVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoOverlay == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, btnVideoMusicCast,
          imgVideoBack, imgVideoFavourite, imgVideoFull, imgVideoNext, imgVideoPlay,
          imgVideoPrevious, layoutVideoActionBar, layoutVideoControls, layoutVideoView, seekBarVideo,
          txtVideoTime, txtVideoTitle, videoView, viewVideoOverlay);
    }
    // Turns the numeric id into its full resource name. For example, if only img_Video_Back is
    // absent, the second lookup breaks with id = R.id.img_Video_Back and the message ends in
    // "<package>:id/img_Video_Back".
    String missingId = rootView.getResources().getResourceName(id);
    // Here NullPointerException reports a required view absent from the layout, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
