/*
 * Binds the bookmark screen layout into final fields. It has a ConstraintLayout root, a tab bar, a
 * swipe-refresh container and two list sections, each with its own RecyclerView, empty-state
 * layout and text. inflate builds the tree and passes it to bind, which looks up all ten children
 * before constructing the object. Callers therefore never see a partly bound instance, and the
 * private constructor sets each field once.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;
import com.google.android.material.tabs.TabLayout;

public final class BookmarkFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutBookmark;

  @NonNull
  public final RelativeLayout layoutBookmarkFeeds;

  @NonNull
  public final LinearLayout layoutBookmarkFeedsNoResult;

  @NonNull
  public final LinearLayout layoutBookmarkNoResult;

  /**
   * bind finds children anywhere below the root, not only direct children, so moving these views
   * deeper in the XML does not affect binding.
   */
  @NonNull
  public final RecyclerView rvBookmark;

  @NonNull
  public final RecyclerView rvBookmarkFeeds;

  @NonNull
  public final SwipeRefreshLayout swipeBookmark;

  @NonNull
  public final TabLayout tabBarBookmark;

  @NonNull
  public final AppCompatTextView txtBookmarkFeedsNoResult;

  @NonNull
  public final AppCompatTextView txtBookmarkNoResult;

  /**
   * Private; its only caller is bind, after every argument has been checked for null.
   */
  private BookmarkFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutBookmark, @NonNull RelativeLayout layoutBookmarkFeeds,
      @NonNull LinearLayout layoutBookmarkFeedsNoResult,
      @NonNull LinearLayout layoutBookmarkNoResult, @NonNull RecyclerView rvBookmark,
      @NonNull RecyclerView rvBookmarkFeeds, @NonNull SwipeRefreshLayout swipeBookmark,
      @NonNull TabLayout tabBarBookmark, @NonNull AppCompatTextView txtBookmarkFeedsNoResult,
      @NonNull AppCompatTextView txtBookmarkNoResult) {
    this.rootView = rootView;
    this.layoutBookmark = layoutBookmark;
    this.layoutBookmarkFeeds = layoutBookmarkFeeds;
    this.layoutBookmarkFeedsNoResult = layoutBookmarkFeedsNoResult;
    this.layoutBookmarkNoResult = layoutBookmarkNoResult;
    this.rvBookmark = rvBookmark;
    this.rvBookmarkFeeds = rvBookmarkFeeds;
    this.swipeBookmark = swipeBookmark;
    this.tabBarBookmark = tabBarBookmark;
    this.txtBookmarkFeedsNoResult = txtBookmarkFeedsNoResult;
    this.txtBookmarkNoResult = txtBookmarkNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to it. The false flag keeps the
    // return value as the layout root that bind expects.
    View root = inflater.inflate(R.layout.bookmark_fragment, parent, false);
    // Requires a non-null parent. Adding happens before bind, so a failed bind still leaves the
    // view in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being searched. Because it is assigned before each lookup, a break leaves it
    // naming the first absent view.
    int id;
    // All ten lookups share this block: a break from any of them skips the constructor and falls
    // through to the throw.
    missingId: {
      id = R.id.layout_Bookmark;
      RelativeLayout layoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmark == null) {
        break missingId;
      }

      id = R.id.layout_Bookmark_Feeds;
      RelativeLayout layoutBookmarkFeeds = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmarkFeeds == null) {
        break missingId;
      }

      id = R.id.layout_Bookmark_Feeds_NoResult;
      LinearLayout layoutBookmarkFeedsNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmarkFeedsNoResult == null) {
        break missingId;
      }

      id = R.id.layout_Bookmark_NoResult;
      LinearLayout layoutBookmarkNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmarkNoResult == null) {
        break missingId;
      }

      id = R.id.rv_Bookmark;
      RecyclerView rvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmark == null) {
        break missingId;
      }

      id = R.id.rv_Bookmark_Feeds;
      RecyclerView rvBookmarkFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarkFeeds == null) {
        break missingId;
      }

      id = R.id.swipe_Bookmark;
      SwipeRefreshLayout swipeBookmark = ViewBindings.findChildViewById(rootView, id);
      if (swipeBookmark == null) {
        break missingId;
      }

      id = R.id.tabBar_Bookmark;
      // The declared type drives the generic lookup, so a view with this id but another class
      // fails with ClassCastException instead of the missing-id error.
      TabLayout tabBarBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tabBarBookmark == null) {
        break missingId;
      }

      id = R.id.txt_Bookmark_Feeds_NoResult;
      AppCompatTextView txtBookmarkFeedsNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkFeedsNoResult == null) {
        break missingId;
      }

      id = R.id.txt_Bookmark_NoResult;
      AppCompatTextView txtBookmarkNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkNoResult == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
      // rather than at any lookup.
      return new BookmarkFragmentBinding((ConstraintLayout) rootView, layoutBookmark,
          layoutBookmarkFeeds, layoutBookmarkFeedsNoResult, layoutBookmarkNoResult, rvBookmark,
          rvBookmarkFeeds, swipeBookmark, tabBarBookmark, txtBookmarkFeedsNoResult,
          txtBookmarkNoResult);
    }
    // For example, if only txt_Bookmark_NoResult is missing, nine lookups succeed and the message
    // ends with that last id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
