/*
 * Binds the pdf_view_fragment layout: inflate builds the tree under a LinearLayout root, and bind
 * finds five required children, which are an image view, a LinearLayout, a PDFView, a text view
 * and a plain View. bind passes these to the private constructor. Any missing child makes bind
 * throw a NullPointerException naming the first absent id, so a built binding never holds null.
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
import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgPDFViewerShare;

  @NonNull
  public final LinearLayout layoutPDFViewCount;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AppCompatTextView txtPDFViewCount;

  @NonNull
  public final View viewPDFViewDivider;

  private PdfViewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgPDFViewerShare, @NonNull LinearLayout layoutPDFViewCount,
      @NonNull PDFView pdfView, @NonNull AppCompatTextView txtPDFViewCount,
      @NonNull View viewPDFViewDivider) {
    this.rootView = rootView;
    this.imgPDFViewerShare = imgPDFViewerShare;
    this.layoutPDFViewCount = layoutPDFViewCount;
    this.pdfView = pdfView;
    this.txtPDFViewCount = txtPDFViewCount;
    this.viewPDFViewDivider = viewPDFViewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout parameters; attaching happens below, so that bind gets the new
    // LinearLayout root rather than parent.
    View root = inflater.inflate(R.layout.pdf_view_fragment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The checks run in this order, so when several ids are absent the message names this image
      // id before the others.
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

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.txt_PDFView_Count;
      AppCompatTextView txtPDFViewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewCount == null) {
        break missingId;
      }

      id = R.id.view_PDFView_Divider;
      // Declared as plain View, so a view of any class with this id passes; only its absence
      // fails.
      View viewPDFViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPDFViewDivider == null) {
        break missingId;
      }

      // The root is cast only after all five lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PdfViewFragmentBinding((LinearLayout) rootView, imgPDFViewerShare,
          layoutPDFViewCount, pdfView, txtPDFViewCount, viewPDFViewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
