/*
 * Wraps the views of the activity_feeds_event layout in one object whose public final fields give
 * typed, direct access to each named view. Both inflate methods end in bind, which also accepts an
 * already inflated root. bind looks up every required id, stops at the first one that is absent,
 * and otherwise hands all views to the private constructor. Because only bind creates instances,
 * and only after every lookup has succeeded, each field of a returned binding is non-null. The
 * root must be a LinearLayout, and it doubles as the layoutFeedsEvent view.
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
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFeedsEventBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and reached through getRoot so the ViewBinding
   * interface can return it with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarFeedsEvent;

  @NonNull
  public final AppCompatImageView imgFeedsEventBack;

  @NonNull
  public final AppCompatImageView imgFeedsEventCover;

  @NonNull
  public final AppCompatImageView imgFeedsEventFavourite;

  @NonNull
  public final AppCompatImageView imgFeedsEventSave;

  @NonNull
  public final AppCompatImageView imgFeedsEventShare;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for
   * it, so a change made through either field shows in both.
   */
  @NonNull
  public final LinearLayout layoutFeedsEvent;

  @NonNull
  public final RelativeLayout layoutFeedsEventAudioSection;

  @NonNull
  public final RelativeLayout layoutFeedsEventCover;

  @NonNull
  public final LinearLayout layoutFeedsEventPDF;

  @NonNull
  public final LinearLayout layoutFeedsEventSave;

  @NonNull
  public final LinearLayout layoutFeedsEventShare;

  @NonNull
  public final RelativeLayout layoutFeedsEventVideoSection;

  @NonNull
  public final Toolbar toolbarFeedsEvent;

  @NonNull
  public final AppCompatTextView txtFeedsEvent;

  @NonNull
  public final AppCompatTextView txtFeedsEventAudioDuration;

  @NonNull
  public final AppCompatTextView txtFeedsEventDate;

  @NonNull
  public final AppCompatTextView txtFeedsEventPDFPDFName;

  @NonNull
  public final AppCompatTextView txtFeedsEventSave;

  @NonNull
  public final AppCompatTextView txtFeedsEventShare;

  @NonNull
  public final AppCompatTextView txtFeedsEventTitle;

  @NonNull
  public final AppCompatTextView txtFeedsEventVideoDuration;

  @NonNull
  public final AppCompatTextView txtFeedsUrl;

  private ActivityFeedsEventBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarFeedsEvent, @NonNull AppCompatImageView imgFeedsEventBack,
      @NonNull AppCompatImageView imgFeedsEventCover,
      @NonNull AppCompatImageView imgFeedsEventFavourite,
      @NonNull AppCompatImageView imgFeedsEventSave, @NonNull AppCompatImageView imgFeedsEventShare,
      @NonNull LinearLayout layoutFeedsEvent,
      @NonNull RelativeLayout layoutFeedsEventAudioSection,
      @NonNull RelativeLayout layoutFeedsEventCover, @NonNull LinearLayout layoutFeedsEventPDF,
      @NonNull LinearLayout layoutFeedsEventSave, @NonNull LinearLayout layoutFeedsEventShare,
      @NonNull RelativeLayout layoutFeedsEventVideoSection, @NonNull Toolbar toolbarFeedsEvent,
      @NonNull AppCompatTextView txtFeedsEvent,
      @NonNull AppCompatTextView txtFeedsEventAudioDuration,
      @NonNull AppCompatTextView txtFeedsEventDate,
      @NonNull AppCompatTextView txtFeedsEventPDFPDFName,
      @NonNull AppCompatTextView txtFeedsEventSave, @NonNull AppCompatTextView txtFeedsEventShare,
      @NonNull AppCompatTextView txtFeedsEventTitle,
      @NonNull AppCompatTextView txtFeedsEventVideoDuration,
      @NonNull AppCompatTextView txtFeedsUrl) {
    this.rootView = rootView;
    this.appbarFeedsEvent = appbarFeedsEvent;
    this.imgFeedsEventBack = imgFeedsEventBack;
    this.imgFeedsEventCover = imgFeedsEventCover;
    this.imgFeedsEventFavourite = imgFeedsEventFavourite;
    this.imgFeedsEventSave = imgFeedsEventSave;
    this.imgFeedsEventShare = imgFeedsEventShare;
    this.layoutFeedsEvent = layoutFeedsEvent;
    this.layoutFeedsEventAudioSection = layoutFeedsEventAudioSection;
    this.layoutFeedsEventCover = layoutFeedsEventCover;
    this.layoutFeedsEventPDF = layoutFeedsEventPDF;
    this.layoutFeedsEventSave = layoutFeedsEventSave;
    this.layoutFeedsEventShare = layoutFeedsEventShare;
    this.layoutFeedsEventVideoSection = layoutFeedsEventVideoSection;
    this.toolbarFeedsEvent = toolbarFeedsEvent;
    this.txtFeedsEvent = txtFeedsEvent;
    this.txtFeedsEventAudioDuration = txtFeedsEventAudioDuration;
    this.txtFeedsEventDate = txtFeedsEventDate;
    this.txtFeedsEventPDFPDFName = txtFeedsEventPDFPDFName;
    this.txtFeedsEventSave = txtFeedsEventSave;
    this.txtFeedsEventShare = txtFeedsEventShare;
    this.txtFeedsEventTitle = txtFeedsEventTitle;
    this.txtFeedsEventVideoDuration = txtFeedsEventVideoDuration;
    this.txtFeedsUrl = txtFeedsUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowing the interface's View return type to LinearLayout lets callers use layout methods
    // on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFeedsEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller installs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that container. attachToRoot
    // is always false so that inflate returns this layout's own root rather than the parent, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_feeds_event, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedsEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, at any break, it holds exactly the id that
      // failed. The lookups run in the order written, so if both img_Feeds_Event_Cover and
      // txt_Feeds_Url are absent, only img_Feeds_Event_Cover is reported.
      id = R.id.appbar_Feeds_Event;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view that has this id but is not an AppBarLayout throws ClassCastException here rather
      // than being reported as missing.
      AppBarLayout appbarFeedsEvent = ViewBindings.findChildViewById(rootView, id);
      if (appbarFeedsEvent == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Event_Back;
      AppCompatImageView imgFeedsEventBack = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsEventBack == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Event_Cover;
      AppCompatImageView imgFeedsEventCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsEventCover == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Event_Favourite;
      AppCompatImageView imgFeedsEventFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsEventFavourite == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Event_Save;
      AppCompatImageView imgFeedsEventSave = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsEventSave == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Event_Share;
      AppCompatImageView imgFeedsEventShare = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsEventShare == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only beneath it. This cast
      // throws ClassCastException when bind is given a root that is not a LinearLayout.
      LinearLayout layoutFeedsEvent = (LinearLayout) rootView;

      id = R.id.layout_Feeds_Event_AudioSection;
      RelativeLayout layoutFeedsEventAudioSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsEventAudioSection == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Event_Cover;
      RelativeLayout layoutFeedsEventCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsEventCover == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Event_PDF;
      LinearLayout layoutFeedsEventPDF = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsEventPDF == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Event_Save;
      LinearLayout layoutFeedsEventSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsEventSave == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Event_Share;
      LinearLayout layoutFeedsEventShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsEventShare == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Event_VideoSection;
      RelativeLayout layoutFeedsEventVideoSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsEventVideoSection == null) {
        break missingId;
      }

      id = R.id.toolbar_Feeds_Event;
      Toolbar toolbarFeedsEvent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedsEvent == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event;
      AppCompatTextView txtFeedsEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEvent == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_AudioDuration;
      AppCompatTextView txtFeedsEventAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventAudioDuration == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_Date;
      AppCompatTextView txtFeedsEventDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventDate == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_PDF_PDFName;
      AppCompatTextView txtFeedsEventPDFPDFName = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventPDFPDFName == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_Save;
      AppCompatTextView txtFeedsEventSave = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventSave == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_Share;
      AppCompatTextView txtFeedsEventShare = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventShare == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_Title;
      AppCompatTextView txtFeedsEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventTitle == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Event_VideoDuration;
      AppCompatTextView txtFeedsEventVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsEventVideoDuration == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Url;
      AppCompatTextView txtFeedsUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsUrl == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups found their view. The root is cast again for the
      // rootView field and yields the same object as layoutFeedsEvent.
      return new ActivityFeedsEventBinding((LinearLayout) rootView, appbarFeedsEvent,
          imgFeedsEventBack, imgFeedsEventCover, imgFeedsEventFavourite, imgFeedsEventSave,
          imgFeedsEventShare, layoutFeedsEvent, layoutFeedsEventAudioSection, layoutFeedsEventCover,
          layoutFeedsEventPDF, layoutFeedsEventSave, layoutFeedsEventShare,
          layoutFeedsEventVideoSection, toolbarFeedsEvent, txtFeedsEvent,
          txtFeedsEventAudioDuration, txtFeedsEventDate, txtFeedsEventPDFPDFName, txtFeedsEventSave,
          txtFeedsEventShare, txtFeedsEventTitle, txtFeedsEventVideoDuration, txtFeedsUrl);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the view. If the id has no name in these resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that a required child is absent, as when the view passed to bind came from a layout
    // without that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
