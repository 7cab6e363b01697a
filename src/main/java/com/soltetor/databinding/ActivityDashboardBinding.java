/*
 * Wraps an inflated dashboard layout and holds typed references to its views, so callers do not
 * look up each view by ID themselves. The two `inflate` overloads build the view tree and hand its
 * root to `bind`. `bind` finds every required view in a fixed order and builds the immutable
 * holder through the private constructor. If any view is absent, `bind` throws instead of
 * returning a partly filled object, so every public field is non-null once an instance exists.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances are immutable holders: all fields are final and set once, and nothing here changes
 * them after construction.
 */
@SuppressWarnings("ALL")
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Holds the same object as `layoutDashboard`, because `bind` passes the cast root for both
   * arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout fragmentContainerBookmark;

  @NonNull
  public final FrameLayout fragmentContainerFeeds;

  @NonNull
  public final AppCompatImageView imgDashboardPremium;

  @NonNull
  public final AppCompatImageView imgDashboardSearch;

  @NonNull
  public final AppCompatImageView imgDashboardSetting;

  /**
   * Unlike the other fields, this is not looked up by ID; it is always the root view itself.
   */
  @NonNull
  public final RelativeLayout layoutDashboard;

  @NonNull
  public final RelativeLayout layoutDashboardImageTitle;

  @NonNull
  public final LinearLayout layoutDashboardTitle;

  @NonNull
  public final LinearLayout layoutFeedsQuotesShareQuote;

  @NonNull
  public final TabLayout tabDashboard;

  @NonNull
  public final Toolbar toolbarCommon;

  @NonNull
  public final AppCompatTextView txtDashboardEdit;

  @NonNull
  public final AppCompatTextView txtDashboardSubTitle;

  @NonNull
  public final AppCompatTextView txtDashboardTitle;

  @NonNull
  public final AppCompatTextView txtFeedsQuotesShareQuote;

  @NonNull
  public final AppCompatTextView txtFeedsQuotesShareQuoteBy;

  /**
   * Private, so only `bind` creates instances, and only after every lookup has succeeded.
   */
  private ActivityDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout fragmentContainerBookmark,
      @NonNull FrameLayout fragmentContainerFeeds, @NonNull AppCompatImageView imgDashboardPremium,
      @NonNull AppCompatImageView imgDashboardSearch,
      @NonNull AppCompatImageView imgDashboardSetting, @NonNull RelativeLayout layoutDashboard,
      @NonNull RelativeLayout layoutDashboardImageTitle,
      @NonNull LinearLayout layoutDashboardTitle,
      @NonNull LinearLayout layoutFeedsQuotesShareQuote, @NonNull TabLayout tabDashboard,
      @NonNull Toolbar toolbarCommon, @NonNull AppCompatTextView txtDashboardEdit,
      @NonNull AppCompatTextView txtDashboardSubTitle,
      @NonNull AppCompatTextView txtDashboardTitle,
      @NonNull AppCompatTextView txtFeedsQuotesShareQuote,
      @NonNull AppCompatTextView txtFeedsQuotesShareQuoteBy) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerBookmark = fragmentContainerBookmark;
    this.fragmentContainerFeeds = fragmentContainerFeeds;
    this.imgDashboardPremium = imgDashboardPremium;
    this.imgDashboardSearch = imgDashboardSearch;
    this.imgDashboardSetting = imgDashboardSetting;
    this.layoutDashboard = layoutDashboard;
    this.layoutDashboardImageTitle = layoutDashboardImageTitle;
    this.layoutDashboardTitle = layoutDashboardTitle;
    this.layoutFeedsQuotesShareQuote = layoutFeedsQuotesShareQuote;
    this.tabDashboard = tabDashboard;
    this.toolbarCommon = toolbarCommon;
    this.txtDashboardEdit = txtDashboardEdit;
    this.txtDashboardSubTitle = txtDashboardSubTitle;
    this.txtDashboardTitle = txtDashboardTitle;
    this.txtFeedsQuotesShareQuote = txtFeedsQuotesShareQuote;
    this.txtFeedsQuotesShareQuoteBy = txtFeedsQuotesShareQuoteBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This root is the view to pass to an activity's content view or to attach to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even when a parent is given; the parent is passed so the
    // inflater can build layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always happens after any attach, so the lookups run on the complete inflated tree.
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup exit at once with `id` still holding the ID that
    // was missing. Only the normal path returns from inside the block.
    missingId: {
      // Lookups run in field order, and the first missing view stops the rest. For example, if
      // `fragment_container` exists but `fragment_container_Bookmark` does not, `id` stays set to
      // the Bookmark ID and the exception names it.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_Bookmark;
      FrameLayout fragmentContainerBookmark = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerBookmark == null) {
        break missingId;
      }

      id = R.id.fragment_container_Feeds;
      FrameLayout fragmentContainerFeeds = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerFeeds == null) {
        break missingId;
      }

      id = R.id.img_Dashboard_Premium;
      AppCompatImageView imgDashboardPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgDashboardPremium == null) {
        break missingId;
      }

      id = R.id.img_Dashboard_Search;
      AppCompatImageView imgDashboardSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgDashboardSearch == null) {
        break missingId;
      }

      id = R.id.img_Dashboard_Setting;
      AppCompatImageView imgDashboardSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgDashboardSetting == null) {
        break missingId;
      }

      // This cast assumes the root of the bound tree is a `RelativeLayout`; any other root type
      // fails here with a `ClassCastException` rather than the missing-view exception.
      RelativeLayout layoutDashboard = (RelativeLayout) rootView;

      id = R.id.layout_Dashboard_ImageTitle;
      RelativeLayout layoutDashboardImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboardImageTitle == null) {
        break missingId;
      }

      id = R.id.layout_Dashboard_Title;
      LinearLayout layoutDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboardTitle == null) {
        break missingId;
      }

      id = R.id.layout_Feeds_Quotes_ShareQuote;
      LinearLayout layoutFeedsQuotesShareQuote = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedsQuotesShareQuote == null) {
        break missingId;
      }

      id = R.id.tab_Dashboard;
      TabLayout tabDashboard = ViewBindings.findChildViewById(rootView, id);
      if (tabDashboard == null) {
        break missingId;
      }

      id = R.id.toolbar_Common;
      Toolbar toolbarCommon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommon == null) {
        break missingId;
      }

      id = R.id.txt_Dashboard_Edit;
      AppCompatTextView txtDashboardEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtDashboardEdit == null) {
        break missingId;
      }

      id = R.id.txt_Dashboard_SubTitle;
      AppCompatTextView txtDashboardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDashboardSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_Dashboard_Title;
      AppCompatTextView txtDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDashboardTitle == null) {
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

      // Reached only when all fourteen looked-up views were found, so every constructor argument
      // is non-null.
      return new ActivityDashboardBinding((RelativeLayout) rootView, fragmentContainer,
          fragmentContainerBookmark, fragmentContainerFeeds, imgDashboardPremium,
          imgDashboardSearch, imgDashboardSetting, layoutDashboard, layoutDashboardImageTitle,
          layoutDashboardTitle, layoutFeedsQuotesShareQuote, tabDashboard, toolbarCommon,
          txtDashboardEdit, txtDashboardSubTitle, txtDashboardTitle, txtFeedsQuotesShareQuote,
          txtFeedsQuotesShareQuoteBy);
    }
    // `getResourceName` turns the failed numeric ID into its full resource name, giving the
    // message a readable view name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a `NullPointerException` carrying that name, so callers
    // catching binding failures should expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
