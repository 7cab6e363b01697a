/*
 * Wraps the dialog layout R.layout.dlg_instruction in one object that holds direct, non-null
 * references to its dot indicator, containers and text views. Both inflate overloads end in bind,
 * and bind can also be called on a view that was inflated elsewhere. Each child is resolved once,
 * so later code never repeats a lookup. An instance keeps no state beyond these final references.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DlgInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WormDotsIndicator diDlgPdfAlert;

  @NonNull
  public final LinearLayout layoutDlgPdfAlert;

  @NonNull
  public final LinearLayout layoutDlgPdfAlertPage;

  @NonNull
  public final LinearLayout layoutDlgPdfAlertPageController;

  @NonNull
  public final LinearLayout layoutDlgPdfInstruction;

  @NonNull
  public final AppCompatTextView txtDlgPdfAlert;

  @NonNull
  public final AppCompatTextView txtDlgPdfAlertPage;

  @NonNull
  public final AppCompatTextView txtPDFViewerTitle;

  private DlgInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull WormDotsIndicator diDlgPdfAlert, @NonNull LinearLayout layoutDlgPdfAlert,
      @NonNull LinearLayout layoutDlgPdfAlertPage,
      @NonNull LinearLayout layoutDlgPdfAlertPageController,
      @NonNull LinearLayout layoutDlgPdfInstruction, @NonNull AppCompatTextView txtDlgPdfAlert,
      @NonNull AppCompatTextView txtDlgPdfAlertPage,
      @NonNull AppCompatTextView txtPDFViewerTitle) {
    this.rootView = rootView;
    this.diDlgPdfAlert = diDlgPdfAlert;
    this.layoutDlgPdfAlert = layoutDlgPdfAlert;
    this.layoutDlgPdfAlertPage = layoutDlgPdfAlertPage;
    this.layoutDlgPdfAlertPageController = layoutDlgPdfAlertPageController;
    this.layoutDlgPdfInstruction = layoutDlgPdfInstruction;
    this.txtDlgPdfAlert = txtDlgPdfAlert;
    this.txtDlgPdfAlertPage = txtDlgPdfAlertPage;
    this.txtPDFViewerTitle = txtPDFViewerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater ignores the root's XML layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, and bind needs
    // that root. A non-null parent still supplies layout params. Attaching is done by hand on the
    // next lines. If attachToParent is true while parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.dlg_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInstructionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // id is reassigned before each lookup. When a lookup returns null and the break leaves the
    // block, id names exactly that view for the error message.
    missingId: {
      id = R.id.di_Dlg_Pdf_Alert;
      WormDotsIndicator diDlgPdfAlert = ViewBindings.findChildViewById(rootView, id);
      if (diDlgPdfAlert == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Pdf_Alert;
      LinearLayout layoutDlgPdfAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgPdfAlert == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Pdf_Alert_Page;
      LinearLayout layoutDlgPdfAlertPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgPdfAlertPage == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Pdf_Alert_PageController;
      LinearLayout layoutDlgPdfAlertPageController = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgPdfAlertPageController == null) {
        break missingId;
      }

      // The root doubles as this container, so it is cast instead of looked up and has no null
      // check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutDlgPdfInstruction = (LinearLayout) rootView;

      id = R.id.txt_Dlg_Pdf_Alert;
      AppCompatTextView txtDlgPdfAlert = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgPdfAlert == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Pdf_Alert_Page;
      AppCompatTextView txtDlgPdfAlertPage = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgPdfAlertPage == null) {
        break missingId;
      }

      id = R.id.txt_PDFViewer_Title;
      AppCompatTextView txtPDFViewerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPDFViewerTitle == null) {
        break missingId;
      }

      return new DlgInstructionBinding((LinearLayout) rootView, diDlgPdfAlert, layoutDlgPdfAlert,
          layoutDlgPdfAlertPage, layoutDlgPdfAlertPageController, layoutDlgPdfInstruction,
          txtDlgPdfAlert, txtDlgPdfAlertPage, txtPDFViewerTitle);
    }
    // Reached only after a break. Resolves the integer ID to its readable resource name; for
    // example, a missing title yields a message ending in id/txt_PDFViewer_Title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
