/*
 * Binds the web view screen's layout into one holder of final fields: a LinearLayout root with a
 * back image, progress bar, toolbar, title text and WebView. inflate builds the tree and hands it
 * to bind. bind looks up the five children in order and either returns the binding or throws
 * naming the first id it could not find.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgWebViewBack;

  @NonNull
  public final ProgressBar pBarWebview;

  @NonNull
  public final Toolbar toolbarWebView;

  @NonNull
  public final AppCompatTextView txtWebViewTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgWebViewBack, @NonNull ProgressBar pBarWebview,
      @NonNull Toolbar toolbarWebView, @NonNull AppCompatTextView txtWebViewTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgWebViewBack = imgWebViewBack;
    this.pBarWebview = pBarWebview;
    this.toolbarWebView = toolbarWebView;
    this.txtWebViewTitle = txtWebViewTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflation itself never attaches, and addView
   * runs only afterwards, so bind always receives the layout root.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Holds the lookup in progress, so after a break it is the id of the first absent view,
    // checked in the order imgWebViewBack, pBarWebview, toolbarWebView, txtWebViewTitle, webView.
    int id;
    missingId: {
      id = R.id.img_WebView_Back;
      AppCompatImageView imgWebViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgWebViewBack == null) {
        break missingId;
      }

      id = R.id.pBar_Webview;
      ProgressBar pBarWebview = ViewBindings.findChildViewById(rootView, id);
      if (pBarWebview == null) {
        break missingId;
      }

      id = R.id.toolbar_WebView;
      Toolbar toolbarWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWebView == null) {
        break missingId;
      }

      id = R.id.txt_WebView_Title;
      AppCompatTextView txtWebViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWebViewTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityWebviewBinding((LinearLayout) rootView, imgWebViewBack, pBarWebview,
          toolbarWebView, txtWebViewTitle, webView);
    }
    // For example, if only webView is missing, the first four lookups pass, id is left at
    // R.id.webView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
