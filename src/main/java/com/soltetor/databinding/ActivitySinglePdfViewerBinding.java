/*
 * Maps the layout of the single PDF viewer screen onto typed, final fields, so callers reach its
 * views without searching for them again. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an existing root to bind. bind resolves
 * every required child by resource ID and passes them all to the private constructor, so an
 * instance exists only when every view was found. The fields are set once and describe one
 * inflated view tree, so a fresh binding is needed whenever that layout is inflated again.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds direct references to the root and its named descendants; each public field matches one
 * view found in the tree passed to bind.
 */
public final class ActivitySinglePdfViewerBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; the layoutPDFViewer field points to this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarPDFViewer;

  @NonNull
  public final MediaRouteButton btnPDFViewerMusicCast;

  @NonNull
  public final AppCompatImageView imgPDFViewerBack;

  @NonNull
  public final AppCompatImageView imgPDFViewerFavourite;

  @NonNull
  public final AppCompatImageView imgPDFViewerLanguage;

  @NonNull
  public final AppCompatImageView imgPDFViewerMusicClose;

  @NonNull
  public final AppCompatImageView imgPDFViewerMusicNext;

  @NonNull
  public final AppCompatImageView imgPDFViewerMusicPlay;

  @NonNull
  public final AppCompatImageView imgPDFViewerMusicPrevious;

  @NonNull
  public final AppCompatImageView imgPDFViewerMusicRepeat;

  @NonNull
  public final AppCompatImageView imgPDFViewerShare;

  @NonNull
  public final LinearLayout layoutPDFViewCount;

  /**
   * Not looked up by ID: bind assigns the root itself here, so it is always identical to rootView.
   */
  @NonNull
  public final LinearLayout layoutPDFViewer;

  @NonNull
  public final LinearLayout layoutPDFViewerBottom;

  @NonNull
  public final LinearLayout layoutPDFViewerBottomControl;

  @NonNull
  public final LinearLayout layoutPDFViewerHolder;

  @NonNull
  public final LinearLayout layoutPDFViewerMusic;

  @NonNull
  public final LinearLayout layoutPDFViewerMusicPreview;

  /**
   * The document renderer and the webView below are both required, so the layout must contain both
   * even if only one is shown at a time.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AppCompatSeekBar seekBarPDFViewerMusic;

  @NonNull
  public final Toolbar toolbarPDFViewer;

  @NonNull
  public final AppCompatTextView txtPDFViewCount;

  @NonNull
  public final AppCompatTextView txtPDFViewerMusicEndTime;

  @NonNull
  public final AppCompatTextView txtPDFViewerMusicPreviewTitle;

  @NonNull
  public final AppCompatTextView txtPDFViewerMusicSpeed;

  @NonNull
  public final AppCompatTextView txtPDFViewerMusicStartTime;

  @NonNull
  public final AppCompatTextView txtPDFViewerMusicTitle;

  @NonNull
  public final AppCompatTextView txtPDFViewerTitle;

  @NonNull
  public final View viewPDFViewDivider;

  @NonNull
  public final WebView webView;

  /**
   * Private so that the only way to build an instance is through bind, which checks every argument
   * for null first; the constructor itself checks nothing.
   */
  private ActivitySinglePdfViewerBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarPDFViewer, @NonNull MediaRouteButton btnPDFViewerMusicCast,
      @NonNull AppCompatImageView imgPDFViewerBack, @NonNull AppCompatImageView imgPDFViewerFavourite,
      @NonNull AppCompatImageView imgPDFViewerLanguage, @NonNull AppCompatImageView imgPDFViewerMusicClose,
      @NonNull AppCompatImageView imgPDFViewerMusicNext,
      @NonNull AppCompatImageView imgPDFViewerMusicPlay,
      @NonNull AppCompatImageView imgPDFViewerMusicPrevious,
      @NonNull AppCompatImageView imgPDFViewerMusicRepeat, @NonNull AppCompatImageView imgPDFViewerShare,
      @NonNull LinearLayout layoutPDFViewCount, @NonNull LinearLayout layoutPDFViewer,
      @NonNull LinearLayout layoutPDFViewerBottom, @NonNull LinearLayout layoutPDFViewerBottomControl,
      @NonNull LinearLayout layoutPDFViewerHolder, @NonNull LinearLayout layoutPDFViewerMusic,
      @NonNull LinearLayout layoutPDFViewerMusicPreview, @NonNull PDFView pdfView,
      @NonNull AppCompatSeekBar seekBarPDFViewerMusic, @NonNull Toolbar toolbarPDFViewer,
      @NonNull AppCompatTextView txtPDFViewCount, @NonNull AppCompatTextView txtPDFViewerMusicEndTime,
      @NonNull AppCompatTextView txtPDFViewerMusicPreviewTitle,
      @NonNull AppCompatTextView txtPDFViewerMusicSpeed,
      @NonNull AppCompatTextView txtPDFViewerMusicStartTime,
      @NonNull AppCompatTextView txtPDFViewerMusicTitle,
      @NonNull AppCompatTextView txtPDFViewerTitle, @NonNull View viewPDFViewDivider,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbarPDFViewer = appbarPDFViewer;
    this.btnPDFViewerMusicCast = btnPDFViewerMusicCast;
    this.imgPDFViewerBack = imgPDFViewerBack;
    this.imgPDFViewerFavourite = imgPDFViewerFavourite;
    this.imgPDFViewerLanguage = imgPDFViewerLanguage;
    this.imgPDFViewerMusicClose = imgPDFViewerMusicClose;
    this.imgPDFViewerMusicNext = imgPDFViewerMusicNext;
    this.imgPDFViewerMusicPlay = imgPDFViewerMusicPlay;
    this.imgPDFViewerMusicPrevious = imgPDFViewerMusicPrevious;
    this.imgPDFViewerMusicRepeat = imgPDFViewerMusicRepeat;
    this.imgPDFViewerShare = imgPDFViewerShare;
    this.layoutPDFViewCount = layoutPDFViewCount;
    this.layoutPDFViewer = layoutPDFViewer;
    this.layoutPDFViewerBottom = layoutPDFViewerBottom;
    this.layoutPDFViewerBottomControl = layoutPDFViewerBottomControl;
    this.layoutPDFViewerHolder = layoutPDFViewerHolder;
    this.layoutPDFViewerMusic = layoutPDFViewerMusic;
    this.layoutPDFViewerMusicPreview = layoutPDFViewerMusicPreview;
    this.pdfView = pdfView;
    this.seekBarPDFViewerMusic = seekBarPDFViewerMusic;
    this.toolbarPDFViewer = toolbarPDFViewer;
    this.txtPDFViewCount = txtPDFViewCount;
    this.txtPDFViewerMusicEndTime = txtPDFViewerMusicEndTime;
    this.txtPDFViewerMusicPreviewTitle = txtPDFViewerMusicPreviewTitle;
    this.txtPDFViewerMusicSpeed = txtPDFViewerMusicSpeed;
    this.txtPDFViewerMusicStartTime = txtPDFViewerMusicStartTime;
    this.txtPDFViewerMusicTitle = txtPDFViewerMusicTitle;
    this.txtPDFViewerTitle = txtPDFViewerTitle;
    this.viewPDFViewDivider = viewPDFViewDivider;
    this.webView = webView;
  }

  /**
   * Returns the outermost view, which an activity would pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters from the root element are
   * not resolved against any container.
   */
  @NonNull
  public static ActivitySinglePdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivitySinglePdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the inflater returns the layout root itself rather
    // than the parent; attachment happens by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_single_pdf_viewer, parent, false);
    // Adding the view before bind means a missing child throws only after the view has already
    // been placed in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves the children of the new root; this throws if the layout lacks any required ID.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID, and ClassCastException if the root is
   * not a LinearLayout or if a view found by an ID is of a different type than its field.
   */
  @NonNull
  public static ActivitySinglePdfViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the ID that
    // failed; only a complete set of views reaches the return inside the block.
    missingId: {
      // Lookups run in alphabetical field order, so when several views are missing, the one
      // reported is the first in this order, for example appbar_PDFViewer ahead of webView.
      id = R.id.appbar_PDFViewer;
      // findChildViewById returns a generic type, so an ID that exists but belongs to a view of
      // another class fails with ClassCastException at this assignment rather than being reported
      // as missing.
      AppBarLayout appbarPDFViewer = ViewBindings.findChildViewById(rootView, id);
      if (appbarPDFViewer == null) {
        break missingId;
      }

      id = R.id.btn_PDFViewer_Music_Cast;
      MediaRouteButton btnPDFViewerMusicCast = ViewBindings.findChildViewById(rootView, id);
      if (btnPDFViewerMusicCast == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Back;
      AppCompatImageView imgPDFViewerBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerBack == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Favourite;
      AppCompatImageView imgPDFViewerFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerFavourite == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Language;
      AppCompatImageView imgPDFViewerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerLanguage == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Music_Close;
      AppCompatImageView imgPDFViewerMusicClose = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerMusicClose == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Music_Next;
      AppCompatImageView imgPDFViewerMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerMusicNext == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Music_Play;
      AppCompatImageView imgPDFViewerMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerMusicPlay == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Music_Previous;
      AppCompatImageView imgPDFViewerMusicPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerMusicPrevious == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Music_Repeat;
      AppCompatImageView imgPDFViewerMusicRepeat = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerMusicRepeat == null) {
        break missingId;
      }

      id = R.id.img_PDFViewer_Share;
      AppCompatImageView imgPDFViewerShare = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerShare == null) {
        break missingId;
      }

      id = R.id.layout_PDFView_Count;
      LinearLayout layoutPDFViewCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewCount == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of the root and never matches
      // the root itself, so the root's own ID is taken by casting instead of by lookup.
      LinearLayout layoutPDFViewer = (LinearLayout) rootView;

      id = R.id.layout_PDFViewer_Bottom;
      LinearLayout layoutPDFViewerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewerBottom == null) {
        break missingId;
      }

      id = R.id.layout_PDFViewer_BottomControl;
      LinearLayout layoutPDFViewerBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewerBottomControl == null) {
        break missingId;
      }

      id = R.id.layout_PDFViewer_Holder;
      LinearLayout layoutPDFViewerHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewerHolder == null) {
        break missingId;
      }

      id = R.id.layout_PDFViewer_Music;
      LinearLayout layoutPDFViewerMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewerMusic == null) {
        break missingId;
      }

      id = R.id.layout_PDFViewer_MusicPreview;
      LinearLayout layoutPDFViewerMusicPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewerMusicPreview == null) {
        break missingId;
      }

      // The PDF widget from the barteksc PDFView library must exist under this exact ID, just like
      // the platform widgets.
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.seekBar_PDFViewer_Music;
      AppCompatSeekBar seekBarPDFViewerMusic = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPDFViewerMusic == null) {
        break missingId;
      }

      id = R.id.toolbar_PDFViewer;
      Toolbar toolbarPDFViewer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPDFViewer == null) {
        break missingId;
      }

      id = R.id.txt_PDFView_Count;
      AppCompatTextView txtPDFViewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewCount == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_Music_EndTime;
      AppCompatTextView txtPDFViewerMusicEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerMusicEndTime == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_MusicPreview_Title;
      AppCompatTextView txtPDFViewerMusicPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerMusicPreviewTitle == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_Music_Speed;
      AppCompatTextView txtPDFViewerMusicSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerMusicSpeed == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_Music_StartTime;
      AppCompatTextView txtPDFViewerMusicStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerMusicStartTime == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_Music_Title;
      AppCompatTextView txtPDFViewerMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerMusicTitle == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_Title;
      AppCompatTextView txtPDFViewerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerTitle == null) {
        break missingId;
      }

      id = R.id.view_PDFView_Divider;
      View viewPDFViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPDFViewDivider == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, and since many neighbours
      // share a type, a swap would compile without error and bind the wrong view.
      return new ActivitySinglePdfViewerBinding((LinearLayout) rootView, appbarPDFViewer,
          btnPDFViewerMusicCast, imgPDFViewerBack, imgPDFViewerFavourite, imgPDFViewerLanguage,
          imgPDFViewerMusicClose, imgPDFViewerMusicNext, imgPDFViewerMusicPlay,
          imgPDFViewerMusicPrevious, imgPDFViewerMusicRepeat, imgPDFViewerShare,
          layoutPDFViewCount, layoutPDFViewer, layoutPDFViewerBottom, layoutPDFViewerBottomControl,
          layoutPDFViewerHolder, layoutPDFViewerMusic, layoutPDFViewerMusicPreview, pdfView,
          seekBarPDFViewerMusic, toolbarPDFViewer, txtPDFViewCount, txtPDFViewerMusicEndTime,
          txtPDFViewerMusicPreviewTitle, txtPDFViewerMusicSpeed, txtPDFViewerMusicStartTime,
          txtPDFViewerMusicTitle, txtPDFViewerTitle, viewPDFViewDivider, webView);
    }
    // Reached only through a break; turns the numeric ID into its full resource name so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, matching the @NonNull contract on every field that could
    // not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
