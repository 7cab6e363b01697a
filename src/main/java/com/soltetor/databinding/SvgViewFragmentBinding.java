/*
 * Gives typed access to the svg_view_fragment layout: a LinearLayout root with a share icon, a
 * count container and its text, a divider view and a WebView. inflate creates the tree and passes
 * it to bind, which resolves all five children by id in a fixed order and stores them in a holder
 * of final fields. bind can also wrap a view inflated by other means, provided its root is a
 * LinearLayout. The first child not found ends the lookups, and its resource name goes into a
 * NullPointerException.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class SvgViewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgSVGViewerShare;

  @NonNull
  public final LinearLayout layoutSVGViewerCount;

  @NonNull
  public final AppCompatTextView txtSVGViewCount;

  /**
   * Typed only as View, so nothing beyond View methods is available without a cast.
   */
  @NonNull
  public final View viewSVGViewerDivider;

  @NonNull
  public final WebView webViewSVGViewer;

  private SvgViewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgSVGViewerShare, @NonNull LinearLayout layoutSVGViewerCount,
      @NonNull AppCompatTextView txtSVGViewCount, @NonNull View viewSVGViewerDivider,
      @NonNull WebView webViewSVGViewer) {
    this.rootView = rootView;
    this.imgSVGViewerShare = imgSVGViewerShare;
    this.layoutSVGViewerCount = layoutSVGViewerCount;
    this.txtSVGViewCount = txtSVGViewCount;
    this.viewSVGViewerDivider = viewSVGViewerDivider;
    this.webViewSVGViewer = webViewSVGViewer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvgViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvgViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.svg_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvgViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id, so a break carries the failing one out; if only the
    // WebView is missing, the four earlier lookups succeed and id is R.id.webView_SVGViewer.
    missingId: {
      id = R.id.img_SVGViewer_Share;
      AppCompatImageView imgSVGViewerShare = ViewBindings.findChildViewById(rootView, id);
      if (imgSVGViewerShare == null) {
        break missingId;
      }

      id = R.id.layout_SVGViewer_Count;
      LinearLayout layoutSVGViewerCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutSVGViewerCount == null) {
        break missingId;
      }

      id = R.id.txt_SVGView_Count;
      AppCompatTextView txtSVGViewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSVGViewCount == null) {
        break missingId;
      }

      id = R.id.view_SVGViewer_Divider;
      View viewSVGViewerDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSVGViewerDivider == null) {
        break missingId;
      }

      id = R.id.webView_SVGViewer;
      WebView webViewSVGViewer = ViewBindings.findChildViewById(rootView, id);
      if (webViewSVGViewer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SvgViewFragmentBinding((LinearLayout) rootView, imgSVGViewerShare,
          layoutSVGViewerCount, txtSVGViewCount, viewSVGViewerDivider, webViewSVGViewer);
    }
    // Reached only through a break; the name is resolved through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
