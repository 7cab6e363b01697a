/*
 * Binds the dlg_feeds_filter layout, the feed filter bottom sheet (FeedsFragment): the compact and
 * default view tiles, one tile per feed type (icon, label), and the Reset and Apply texts. The
 * root is a LinearLayout. bind throws naming the first missing id.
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

/**
 * Turns an inflated dlg_feeds_filter view tree into one object holding typed references to
 * twenty-six of its views: eight icons, eight tile containers and ten text views. Control runs one
 * way. Either inflate overload inflates the layout and hands the result to bind. bind looks up
 * every id and only then calls the private constructor, and getRoot returns the view bind was
 * given. The fields are final and set once, so nothing in the binding changes after bind returns.
 */
public final class DlgFeedsFilterBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight icon views, one per tile (Audio, Compact, Default, Event, PDF, Post, Quotes, Video).
   * Each is non-null because bind builds a binding only after finding all of them.
   */
  @NonNull
  public final AppCompatImageView imgDlgFeedsViewAudio;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewCompact;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewDefault;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewEvent;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewPDF;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewPost;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewQuotes;

  @NonNull
  public final AppCompatImageView imgDlgFeedsViewVideo;

  /**
   * The eight tile containers, matching the icons suffix for suffix. bind checks them after all
   * icons, so a missing icon is reported before a missing container.
   */
  @NonNull
  public final LinearLayout layoutDlgFeedsViewAudio;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewCompact;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewDefault;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewEvent;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewPDF;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewPost;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewQuotes;

  @NonNull
  public final LinearLayout layoutDlgFeedsViewVideo;

  /**
   * The text views are Apply and Reset plus one label per tile, with the same suffixes as the
   * icons and containers. They are declared and looked up in alphabetical order of name, so Apply
   * comes first and Reset falls between Quotes and Video.
   */
  @NonNull
  public final AppCompatTextView txtDlgFeedsViewApply;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewAudio;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewCompact;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewDefault;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewEvent;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewPDF;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewPost;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewQuotes;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewReset;

  @NonNull
  public final AppCompatTextView txtDlgFeedsViewVideo;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument as is and checks
   * nothing, because bind has already rejected any null. Parameter order matches field order, and
   * bind must pass its locals in that order, or views of the same type would be swapped without
   * any error.
   */
  private DlgFeedsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgDlgFeedsViewAudio,
      @NonNull AppCompatImageView imgDlgFeedsViewCompact,
      @NonNull AppCompatImageView imgDlgFeedsViewDefault,
      @NonNull AppCompatImageView imgDlgFeedsViewEvent,
      @NonNull AppCompatImageView imgDlgFeedsViewPDF,
      @NonNull AppCompatImageView imgDlgFeedsViewPost,
      @NonNull AppCompatImageView imgDlgFeedsViewQuotes,
      @NonNull AppCompatImageView imgDlgFeedsViewVideo,
      @NonNull LinearLayout layoutDlgFeedsViewAudio,
      @NonNull LinearLayout layoutDlgFeedsViewCompact,
      @NonNull LinearLayout layoutDlgFeedsViewDefault,
      @NonNull LinearLayout layoutDlgFeedsViewEvent,
      @NonNull LinearLayout layoutDlgFeedsViewPDF,
      @NonNull LinearLayout layoutDlgFeedsViewPost,
      @NonNull LinearLayout layoutDlgFeedsViewQuotes,
      @NonNull LinearLayout layoutDlgFeedsViewVideo,
      @NonNull AppCompatTextView txtDlgFeedsViewApply,
      @NonNull AppCompatTextView txtDlgFeedsViewAudio,
      @NonNull AppCompatTextView txtDlgFeedsViewCompact,
      @NonNull AppCompatTextView txtDlgFeedsViewDefault,
      @NonNull AppCompatTextView txtDlgFeedsViewEvent,
      @NonNull AppCompatTextView txtDlgFeedsViewPDF,
      @NonNull AppCompatTextView txtDlgFeedsViewPost,
      @NonNull AppCompatTextView txtDlgFeedsViewQuotes,
      @NonNull AppCompatTextView txtDlgFeedsViewReset,
      @NonNull AppCompatTextView txtDlgFeedsViewVideo) {
    this.rootView = rootView;
    this.imgDlgFeedsViewAudio = imgDlgFeedsViewAudio;
    this.imgDlgFeedsViewCompact = imgDlgFeedsViewCompact;
    this.imgDlgFeedsViewDefault = imgDlgFeedsViewDefault;
    this.imgDlgFeedsViewEvent = imgDlgFeedsViewEvent;
    this.imgDlgFeedsViewPDF = imgDlgFeedsViewPDF;
    this.imgDlgFeedsViewPost = imgDlgFeedsViewPost;
    this.imgDlgFeedsViewQuotes = imgDlgFeedsViewQuotes;
    this.imgDlgFeedsViewVideo = imgDlgFeedsViewVideo;
    this.layoutDlgFeedsViewAudio = layoutDlgFeedsViewAudio;
    this.layoutDlgFeedsViewCompact = layoutDlgFeedsViewCompact;
    this.layoutDlgFeedsViewDefault = layoutDlgFeedsViewDefault;
    this.layoutDlgFeedsViewEvent = layoutDlgFeedsViewEvent;
    this.layoutDlgFeedsViewPDF = layoutDlgFeedsViewPDF;
    this.layoutDlgFeedsViewPost = layoutDlgFeedsViewPost;
    this.layoutDlgFeedsViewQuotes = layoutDlgFeedsViewQuotes;
    this.layoutDlgFeedsViewVideo = layoutDlgFeedsViewVideo;
    this.txtDlgFeedsViewApply = txtDlgFeedsViewApply;
    this.txtDlgFeedsViewAudio = txtDlgFeedsViewAudio;
    this.txtDlgFeedsViewCompact = txtDlgFeedsViewCompact;
    this.txtDlgFeedsViewDefault = txtDlgFeedsViewDefault;
    this.txtDlgFeedsViewEvent = txtDlgFeedsViewEvent;
    this.txtDlgFeedsViewPDF = txtDlgFeedsViewPDF;
    this.txtDlgFeedsViewPost = txtDlgFeedsViewPost;
    this.txtDlgFeedsViewQuotes = txtDlgFeedsViewQuotes;
    this.txtDlgFeedsViewReset = txtDlgFeedsViewReset;
    this.txtDlgFeedsViewVideo = txtDlgFeedsViewVideo;
  }

  /**
   * Returns the same LinearLayout bind received, not a new lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the layout's root tag have no container to be
   * built from; use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static DlgFeedsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static DlgFeedsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater, so the returned View is the layout's own root rather than
    // parent, while parent is still used to build the root's layout params. Attaching by hand
    // afterwards keeps bind working on the LinearLayout it expects.
    View root = inflater.inflate(R.layout.dlg_feeds_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The add happens before bind, so if bind throws, a root already added to parent stays
    // attached.
    return bind(root);
  }

  /**
   * Looks the views up in declaration order and stops at the first one not found; no binding is
   * built until all twenty-six are present. A view that has the right id but another type fails
   * with a ClassCastException at its own lookup, not with the missing-id message.
   */
  @NonNull
  public static DlgFeedsFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block takes the place of twenty-six nested ifs: each break jumps past the return
    // to the throw below, with id still set. For example, if img_Dlg_Feeds_View_Video and
    // txt_Dlg_Feeds_View_Reset are both absent, the scan stops at the eighth lookup and the
    // message names only img_Dlg_Feeds_View_Video.
    missingId: {
      // id is reassigned before every lookup; that assignment has to stay ahead of the lookup, or
      // a break would report the previous name.
      id = R.id.img_Dlg_Feeds_View_Audio;
      AppCompatImageView imgDlgFeedsViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewAudio == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_Compact;
      AppCompatImageView imgDlgFeedsViewCompact = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewCompact == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_Default;
      AppCompatImageView imgDlgFeedsViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewDefault == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_Event;
      AppCompatImageView imgDlgFeedsViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewEvent == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_PDF;
      AppCompatImageView imgDlgFeedsViewPDF = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewPDF == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_Post;
      AppCompatImageView imgDlgFeedsViewPost = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewPost == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_Quotes;
      AppCompatImageView imgDlgFeedsViewQuotes = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewQuotes == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Feeds_View_Video;
      AppCompatImageView imgDlgFeedsViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgFeedsViewVideo == null) {
        break missingId;
      }

      // The containers are checked from here, so when all icons are present the first missing
      // container is the one reported.
      id = R.id.layout_Dlg_Feeds_View_Audio;
      LinearLayout layoutDlgFeedsViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewAudio == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_Compact;
      LinearLayout layoutDlgFeedsViewCompact = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewCompact == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_Default;
      LinearLayout layoutDlgFeedsViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewDefault == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_Event;
      LinearLayout layoutDlgFeedsViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewEvent == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_PDF;
      LinearLayout layoutDlgFeedsViewPDF = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewPDF == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_Post;
      LinearLayout layoutDlgFeedsViewPost = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewPost == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_Quotes;
      LinearLayout layoutDlgFeedsViewQuotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewQuotes == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Feeds_View_Video;
      LinearLayout layoutDlgFeedsViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgFeedsViewVideo == null) {
        break missingId;
      }

      // The text views come last, and Apply is the first of them checked.
      id = R.id.txt_Dlg_Feeds_View_Apply;
      AppCompatTextView txtDlgFeedsViewApply = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewApply == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Audio;
      AppCompatTextView txtDlgFeedsViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewAudio == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Compact;
      AppCompatTextView txtDlgFeedsViewCompact = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewCompact == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Default;
      AppCompatTextView txtDlgFeedsViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewDefault == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Event;
      AppCompatTextView txtDlgFeedsViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewEvent == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_PDF;
      AppCompatTextView txtDlgFeedsViewPDF = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewPDF == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Post;
      AppCompatTextView txtDlgFeedsViewPost = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewPost == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Quotes;
      AppCompatTextView txtDlgFeedsViewQuotes = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewQuotes == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_View_Reset;
      AppCompatTextView txtDlgFeedsViewReset = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewReset == null) {
        break missingId;
      }

      // Last check; reaching the return below means all twenty-six views were found.
      id = R.id.txt_Dlg_Feeds_View_Video;
      AppCompatTextView txtDlgFeedsViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsViewVideo == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after every lookup, so a root of another type
      // fails with a ClassCastException instead of the missing-id message.
      return new DlgFeedsFilterBinding((LinearLayout) rootView, imgDlgFeedsViewAudio, imgDlgFeedsViewCompact, imgDlgFeedsViewDefault, imgDlgFeedsViewEvent, imgDlgFeedsViewPDF, imgDlgFeedsViewPost, imgDlgFeedsViewQuotes, imgDlgFeedsViewVideo, layoutDlgFeedsViewAudio, layoutDlgFeedsViewCompact, layoutDlgFeedsViewDefault, layoutDlgFeedsViewEvent, layoutDlgFeedsViewPDF, layoutDlgFeedsViewPost, layoutDlgFeedsViewQuotes, layoutDlgFeedsViewVideo, txtDlgFeedsViewApply, txtDlgFeedsViewAudio, txtDlgFeedsViewCompact, txtDlgFeedsViewDefault, txtDlgFeedsViewEvent, txtDlgFeedsViewPDF, txtDlgFeedsViewPost, txtDlgFeedsViewQuotes, txtDlgFeedsViewReset, txtDlgFeedsViewVideo);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like Missing
    // required view with ID: <package>:id/img_Dlg_Feeds_View_Video.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need not declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
