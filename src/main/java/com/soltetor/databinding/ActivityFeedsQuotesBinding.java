/*
 * Binds the activity_feeds_quotes layout (FeedsQuotesActivity): the quote, its author and date, the
 * heart, the share row, and the share card behind the content that is captured as an image. The
 * root is a FrameLayout and doubles as layoutFeedsQuotes. bind throws naming the first missing id.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Final, non-null references to the quote screen's views, created only by bind after every lookup
 * succeeds.
 */
public final class ActivityFeedsQuotesBinding implements ViewBinding {
  /**
   * Typed FrameLayout; the same object is stored in layoutFeedsQuotes.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgFeedsQuotesBack;

  @NonNull
  public final AppCompatImageView imgFeedsQuotesFavourite;

  /**
   * The root itself; bind casts it instead of searching for it.
   */
  @NonNull
  public final FrameLayout layoutFeedsQuotes;

  @NonNull
  public final LinearLayout layoutFeedsQuotesShare;

  /**
   * The ShareQuote texts are their own fields, separate from txtFeedsQuotes and txtFeedsQuotesBy,
   * so setting one pair leaves the other unchanged.
   */
  @NonNull
  public final RelativeLayout layoutFeedsQuotesShareQuote;

  @NonNull
  public final AppCompatTextView txtFeedsDate;

  @NonNull
  public final AppCompatTextView txtFeedsQuotes;

  @NonNull
  public final AppCompatTextView txtFeedsQuotesBy;

  @NonNull
  public final AppCompatTextView txtFeedsQuotesShareQuote;

  @NonNull
  public final AppCompatTextView txtFeedsQuotesShareQuoteBy;

  /**
   * Private; the argument order in bind must match these parameters.
   */
  private ActivityFeedsQuotesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgFeedsQuotesBack,
      @NonNull AppCompatImageView imgFeedsQuotesFavourite,
      @NonNull FrameLayout layoutFeedsQuotes,
      @NonNull LinearLayout layoutFeedsQuotesShare,
      @NonNull RelativeLayout layoutFeedsQuotesShareQuote,
      @NonNull AppCompatTextView txtFeedsDate,
      @NonNull AppCompatTextView txtFeedsQuotes,
      @NonNull AppCompatTextView txtFeedsQuotesBy,
      @NonNull AppCompatTextView txtFeedsQuotesShareQuote,
      @NonNull AppCompatTextView txtFeedsQuotesShareQuoteBy) {
    this.rootView = rootView;
    this.imgFeedsQuotesBack = imgFeedsQuotesBack;
    this.imgFeedsQuotesFavourite = imgFeedsQuotesFavourite;
    this.layoutFeedsQuotes = layoutFeedsQuotes;
    this.layoutFeedsQuotesShare = layoutFeedsQuotesShare;
    this.layoutFeedsQuotesShareQuote = layoutFeedsQuotesShareQuote;
    this.txtFeedsDate = txtFeedsDate;
    this.txtFeedsQuotes = txtFeedsQuotes;
    this.txtFeedsQuotesBy = txtFeedsQuotesBy;
    this.txtFeedsQuotesShareQuote = txtFeedsQuotesShareQuote;
    this.txtFeedsQuotesShareQuoteBy = txtFeedsQuotesShareQuoteBy;
  }

  /**
   * Returns the FrameLayout root, the object passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller places getRoot().
   */
  @NonNull
  public static ActivityFeedsQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for the addView call.
   */
  @NonNull
  public static ActivityFeedsQuotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is this layout's root; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_feeds_quotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws here, after any attaching has already happened.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityFeedsQuotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Breaking out keeps the failed id in id; completing the block means every lookup found its
    // view.
    missingId: {
      // Lookups follow the fields' order, so the first missing one in this order is the only one
      // reported.
      id = R.id.img_Feeds_Quotes_Back;
      AppCompatImageView imgFeedsQuotesBack = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsQuotesBack == null) {
        break missingId;
      }

      id = R.id.img_Feeds_Quotes_Favourite;
      AppCompatImageView imgFeedsQuotesFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedsQuotesFavourite == null) {
        break missingId;
      }

      // Cast instead of looked up; no break happens here, and id still holds
      // img_Feeds_Quotes_Favourite.
      FrameLayout layoutFeedsQuotes = (FrameLayout) rootView;

      id = R.id.layout_Feeds_Quotes_Share;
      LinearLayout layoutFeedsQuotesShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsQuotesShare == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Quotes_ShareQuote;
      RelativeLayout layoutFeedsQuotesShareQuote = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsQuotesShareQuote == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Date;
      AppCompatTextView txtFeedsDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsDate == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Quotes;
      AppCompatTextView txtFeedsQuotes = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsQuotes == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Quotes_By;
      AppCompatTextView txtFeedsQuotesBy = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsQuotesBy == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Quotes_ShareQuote;
      AppCompatTextView txtFeedsQuotesShareQuote = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsQuotesShareQuote == null) {
        break missingId;
      }

      id = R.id.txt_Feeds_Quotes_ShareQuote_By;
      AppCompatTextView txtFeedsQuotesShareQuoteBy = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedsQuotesShareQuoteBy == null) {
        break missingId;
      }

      // rootView and layoutFeedsQuotes are the same object.
      return new ActivityFeedsQuotesBinding((FrameLayout) rootView, imgFeedsQuotesBack, imgFeedsQuotesFavourite, layoutFeedsQuotes, layoutFeedsQuotesShare, layoutFeedsQuotesShareQuote, txtFeedsDate, txtFeedsQuotes, txtFeedsQuotesBy, txtFeedsQuotesShareQuote, txtFeedsQuotesShareQuoteBy);
    }
    // Reached only after a break; a missing txt_Feeds_Quotes_By, for example, gives a name of the
    // form package:id/txt_Feeds_Quotes_By.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned; the NullPointerException message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
