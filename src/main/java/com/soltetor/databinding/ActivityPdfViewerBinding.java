/*
 * Binds the views of the activity_pdf_viewer layout to final fields, so callers reach them without
 * their own findViewById calls and casts. Either inflate overload inflates the layout and hands
 * the result to bind. bind looks up every required child by id in a fixed order and, only when all
 * are present, passes them to the private constructor. The first id that finds nothing stops the
 * lookups and becomes the message of a NullPointerException, so a binding object never holds a
 * null view. The root LinearLayout is kept both as the value of getRoot and as the layoutPDFViewer
 * field.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewpager.widget.ViewPager;

import com.soltetor.R;
import com.google.android.material.appbar.AppBarLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the same
 * view objects for its whole lifetime, even if the hierarchy is later changed.
 */
public final class ActivityPdfViewerBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind stores the same object in
   * layoutPDFViewer, so the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarPDFViewer;

  @NonNull
  public final MediaRouteButton btnPDFViewerMusicCast;

  @NonNull
  public final IndefinitePagerIndicator diPDFViewer;

  @NonNull
  public final AppCompatImageView imgPDFViewerBack;

  @NonNull
  public final AppCompatImageView imgPDFViewerFavourite;

  @NonNull
  public final AppCompatImageView imgPDFViewerLanguage;

  @NonNull
  public final AppCompatImageView imgPDFViewerMenu;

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

  /**
   * Unlike the other views, this one is never searched for by id: bind assigns it the root view
   * itself, cast to LinearLayout.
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

  @NonNull
  public final LinearLayout layoutPDFViewerPageIndicator;

  @NonNull
  public final AppCompatSeekBar seekBarPDFViewerMusic;

  @NonNull
  public final Toolbar toolbarPDFViewer;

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
  public final ViewPager vpPDFViewer;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there; the constructor only copies references and checks nothing itself.
   */
  private ActivityPdfViewerBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarPDFViewer, @NonNull MediaRouteButton btnPDFViewerMusicCast,
      @NonNull IndefinitePagerIndicator diPDFViewer, @NonNull AppCompatImageView imgPDFViewerBack,
      @NonNull AppCompatImageView imgPDFViewerFavourite,
      @NonNull AppCompatImageView imgPDFViewerLanguage,
      @NonNull AppCompatImageView imgPDFViewerMenu,
      @NonNull AppCompatImageView imgPDFViewerMusicClose,
      @NonNull AppCompatImageView imgPDFViewerMusicNext,
      @NonNull AppCompatImageView imgPDFViewerMusicPlay,
      @NonNull AppCompatImageView imgPDFViewerMusicPrevious,
      @NonNull AppCompatImageView imgPDFViewerMusicRepeat, @NonNull LinearLayout layoutPDFViewer,
      @NonNull LinearLayout layoutPDFViewerBottom,
      @NonNull LinearLayout layoutPDFViewerBottomControl,
      @NonNull LinearLayout layoutPDFViewerHolder, @NonNull LinearLayout layoutPDFViewerMusic,
      @NonNull LinearLayout layoutPDFViewerMusicPreview,
      @NonNull LinearLayout layoutPDFViewerPageIndicator,
      @NonNull AppCompatSeekBar seekBarPDFViewerMusic, @NonNull Toolbar toolbarPDFViewer,
      @NonNull AppCompatTextView txtPDFViewerMusicEndTime,
      @NonNull AppCompatTextView txtPDFViewerMusicPreviewTitle,
      @NonNull AppCompatTextView txtPDFViewerMusicSpeed,
      @NonNull AppCompatTextView txtPDFViewerMusicStartTime,
      @NonNull AppCompatTextView txtPDFViewerMusicTitle,
      @NonNull AppCompatTextView txtPDFViewerTitle, @NonNull ViewPager vpPDFViewer) {
    this.rootView = rootView;
    this.appbarPDFViewer = appbarPDFViewer;
    this.btnPDFViewerMusicCast = btnPDFViewerMusicCast;
    this.diPDFViewer = diPDFViewer;
    this.imgPDFViewerBack = imgPDFViewerBack;
    this.imgPDFViewerFavourite = imgPDFViewerFavourite;
    this.imgPDFViewerLanguage = imgPDFViewerLanguage;
    this.imgPDFViewerMenu = imgPDFViewerMenu;
    this.imgPDFViewerMusicClose = imgPDFViewerMusicClose;
    this.imgPDFViewerMusicNext = imgPDFViewerMusicNext;
    this.imgPDFViewerMusicPlay = imgPDFViewerMusicPlay;
    this.imgPDFViewerMusicPrevious = imgPDFViewerMusicPrevious;
    this.imgPDFViewerMusicRepeat = imgPDFViewerMusicRepeat;
    this.layoutPDFViewer = layoutPDFViewer;
    this.layoutPDFViewerBottom = layoutPDFViewerBottom;
    this.layoutPDFViewerBottomControl = layoutPDFViewerBottomControl;
    this.layoutPDFViewerHolder = layoutPDFViewerHolder;
    this.layoutPDFViewerMusic = layoutPDFViewerMusic;
    this.layoutPDFViewerMusicPreview = layoutPDFViewerMusicPreview;
    this.layoutPDFViewerPageIndicator = layoutPDFViewerPageIndicator;
    this.seekBarPDFViewerMusic = seekBarPDFViewerMusic;
    this.toolbarPDFViewer = toolbarPDFViewer;
    this.txtPDFViewerMusicEndTime = txtPDFViewerMusicEndTime;
    this.txtPDFViewerMusicPreviewTitle = txtPDFViewerMusicPreviewTitle;
    this.txtPDFViewerMusicSpeed = txtPDFViewerMusicSpeed;
    this.txtPDFViewerMusicStartTime = txtPDFViewerMusicStartTime;
    this.txtPDFViewerMusicTitle = txtPDFViewerMusicTitle;
    this.txtPDFViewerTitle = txtPDFViewerTitle;
    this.vpPDFViewer = vpPDFViewer;
  }

  /**
   * Fulfils ViewBinding by returning the root view, with the return type narrowed to LinearLayout
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * the three-argument form is the one to use when a parent is known.
   */
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds its views. A missing view makes
   * bind throw before the binding is returned, although by then the root may already have been
   * added to parent.
   */
  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is left
    // to the next step so that inflate returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root. rootView must be a LinearLayout, since it is
   * cast to one, and it must contain every id below, or a NullPointerException naming the first
   * missing id is thrown.
   */
  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Falling out of this labelled block means some lookup failed; a successful pass leaves it
    // only through the return statement at its end, so the code after the block runs only on
    // failure.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing, only the first of them
      // appears in the exception message, e.g. appbar_PDFViewer ahead of vp_PDFViewer.
      id = R.id.appbar_PDFViewer;
      // findChildViewById infers its return type from the variable it is assigned to, so a view
      // that exists under this id but has another class fails here with a ClassCastException
      // rather than a null.
      AppBarLayout appbarPDFViewer = ViewBindings.findChildViewById(rootView, id);
      if (appbarPDFViewer == null) {
        break missingId;
      }

      id = R.id.btn_PDFViewer_Music_Cast;
      MediaRouteButton btnPDFViewerMusicCast = ViewBindings.findChildViewById(rootView, id);
      if (btnPDFViewerMusicCast == null) {
        break missingId;
      }

      id = R.id.di_PDFViewer;
      IndefinitePagerIndicator diPDFViewer = ViewBindings.findChildViewById(rootView, id);
      if (diPDFViewer == null) {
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

      id = R.id.img_PDFViewer_Menu;
      AppCompatImageView imgPDFViewerMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgPDFViewerMenu == null) {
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

      // findChildViewById searches the root's children, not the root itself, so this view is taken
      // straight from rootView by a cast and cannot be missing.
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

      id = R.id.layout_PDFViewer_PageIndicator;
      LinearLayout layoutPDFViewerPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutPDFViewerPageIndicator == null) {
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

      id = R.id.vp_PDFViewer;
      ViewPager vpPDFViewer = ViewBindings.findChildViewById(rootView, id);
      if (vpPDFViewer == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; rootView is cast once more for the private
      // root field, so rootView and layoutPDFViewer are the same object.
      return new ActivityPdfViewerBinding((LinearLayout) rootView, appbarPDFViewer,
          btnPDFViewerMusicCast, diPDFViewer, imgPDFViewerBack, imgPDFViewerFavourite,
          imgPDFViewerLanguage, imgPDFViewerMenu, imgPDFViewerMusicClose, imgPDFViewerMusicNext,
          imgPDFViewerMusicPlay, imgPDFViewerMusicPrevious, imgPDFViewerMusicRepeat,
          layoutPDFViewer, layoutPDFViewerBottom, layoutPDFViewerBottomControl,
          layoutPDFViewerHolder, layoutPDFViewerMusic, layoutPDFViewerMusicPreview,
          layoutPDFViewerPageIndicator, seekBarPDFViewerMusic, toolbarPDFViewer,
          txtPDFViewerMusicEndTime, txtPDFViewerMusicPreviewTitle, txtPDFViewerMusicSpeed,
          txtPDFViewerMusicStartTime, txtPDFViewerMusicTitle, txtPDFViewerTitle, vpPDFViewer);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message says which view is absent, e.g. one naming vp_PDFViewer when only that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so the @NonNull return of bind
    // and of both inflate overloads always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
