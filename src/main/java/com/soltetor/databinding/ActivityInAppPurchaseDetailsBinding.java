/*
 * Gathers the views of the in-app purchase details layout into one object whose fields give typed
 * access to them. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated tree to bind. Both paths end in bind, which finds every required child by
 * id, fails on the first one missing, and only then calls the private constructor. The object
 * keeps no state beyond the root and the view references fixed at construction, and getRoot
 * returns the same root that was bound.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Instances exist only through bind, so every public field is non-null once an instance is
 * returned, and none is ever reassigned.
 */
public final class ActivityInAppPurchaseDetailsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is the same object as layoutIAP, since
   * bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvRowSearch;

  @NonNull
  public final AppCompatImageView imgIAPDetail;

  @NonNull
  public final AppCompatImageView imgIAPDetailsToolbarBack;

  /**
   * Not looked up by id: bind casts the root view itself into this field, because the child search
   * it uses for the other fields only looks below the root.
   */
  @NonNull
  public final LinearLayout layoutIAP;

  @NonNull
  public final LinearLayout layoutIAPDetailBottomBar;

  @NonNull
  public final LinearLayout layoutIAPInstruction1;

  @NonNull
  public final LinearLayout layoutIAPInstruction2;

  @NonNull
  public final LinearLayout layoutIAPInstruction3;

  @NonNull
  public final LinearLayout layoutIAPInstruction4;

  @NonNull
  public final Toolbar toolbarIAPDetails;

  @NonNull
  public final AppCompatTextView txtIAPDetailCancelSubs;

  @NonNull
  public final AppCompatTextView txtIAPDetailChangePlan;

  @NonNull
  public final AppCompatTextView txtIAPDetailContribution;

  @NonNull
  public final AppCompatTextView txtIAPDetailDescription;

  @NonNull
  public final AppCompatTextView txtIAPDetailTitle;

  @NonNull
  public final AppCompatTextView txtIAPDetailsToolbarTitle;

  @NonNull
  public final AppCompatTextView txtIAPInstruction4;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments arrive in field order,
   * so adding a view means adding a parameter, a field, an assignment and a lookup in step.
   */
  private ActivityInAppPurchaseDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvRowSearch, @NonNull AppCompatImageView imgIAPDetail,
      @NonNull AppCompatImageView imgIAPDetailsToolbarBack, @NonNull LinearLayout layoutIAP,
      @NonNull LinearLayout layoutIAPDetailBottomBar, @NonNull LinearLayout layoutIAPInstruction1,
      @NonNull LinearLayout layoutIAPInstruction2, @NonNull LinearLayout layoutIAPInstruction3,
      @NonNull LinearLayout layoutIAPInstruction4, @NonNull Toolbar toolbarIAPDetails,
      @NonNull AppCompatTextView txtIAPDetailCancelSubs,
      @NonNull AppCompatTextView txtIAPDetailChangePlan,
      @NonNull AppCompatTextView txtIAPDetailContribution,
      @NonNull AppCompatTextView txtIAPDetailDescription,
      @NonNull AppCompatTextView txtIAPDetailTitle,
      @NonNull AppCompatTextView txtIAPDetailsToolbarTitle,
      @NonNull AppCompatTextView txtIAPInstruction4) {
    this.rootView = rootView;
    this.cvRowSearch = cvRowSearch;
    this.imgIAPDetail = imgIAPDetail;
    this.imgIAPDetailsToolbarBack = imgIAPDetailsToolbarBack;
    this.layoutIAP = layoutIAP;
    this.layoutIAPDetailBottomBar = layoutIAPDetailBottomBar;
    this.layoutIAPInstruction1 = layoutIAPInstruction1;
    this.layoutIAPInstruction2 = layoutIAPInstruction2;
    this.layoutIAPInstruction3 = layoutIAPInstruction3;
    this.layoutIAPInstruction4 = layoutIAPInstruction4;
    this.toolbarIAPDetails = toolbarIAPDetails;
    this.txtIAPDetailCancelSubs = txtIAPDetailCancelSubs;
    this.txtIAPDetailChangePlan = txtIAPDetailChangePlan;
    this.txtIAPDetailContribution = txtIAPDetailContribution;
    this.txtIAPDetailDescription = txtIAPDetailDescription;
    this.txtIAPDetailTitle = txtIAPDetailTitle;
    this.txtIAPDetailsToolbarTitle = txtIAPDetailsToolbarTitle;
    this.txtIAPInstruction4 = txtIAPInstruction4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not generated
   * from any container and nothing is added to one.
   */
  @NonNull
  public static ActivityInAppPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the return value the inflated root;
    // with true, inflate returns the parent instead, and bind would then search under the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_in_app_purchase_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and only the first missing id is reported: if both img_IAP_Detail
   * and toolbar_IAP_Details are absent, the error names img_IAP_Detail.
   */
  @NonNull
  public static ActivityInAppPurchaseDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cv_Row_Search;
      // A view that has the matching id but is of another class fails on this assignment with a
      // ClassCastException, not with the missing-view error below.
      CardView cvRowSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvRowSearch == null) {
        break missingId;
      }

      id = R.id.img_IAP_Detail;
      AppCompatImageView imgIAPDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgIAPDetail == null) {
        break missingId;
      }

      id = R.id.img_IAP_Details_Toolbar_Back;
      AppCompatImageView imgIAPDetailsToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgIAPDetailsToolbarBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout; the same cast is
      // repeated for the constructor's first argument.
      LinearLayout layoutIAP = (LinearLayout) rootView;

      id = R.id.layout_IAP_Detail_BottomBar;
      LinearLayout layoutIAPDetailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPDetailBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_IAP_Instruction_1;
      LinearLayout layoutIAPInstruction1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPInstruction1 == null) {
        break missingId;
      }

      id = R.id.layout_IAP_Instruction_2;
      LinearLayout layoutIAPInstruction2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPInstruction2 == null) {
        break missingId;
      }

      id = R.id.layout_IAP_Instruction_3;
      LinearLayout layoutIAPInstruction3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPInstruction3 == null) {
        break missingId;
      }

      id = R.id.layout_IAP_Instruction_4;
      LinearLayout layoutIAPInstruction4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPInstruction4 == null) {
        break missingId;
      }

      id = R.id.toolbar_IAP_Details;
      Toolbar toolbarIAPDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIAPDetails == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Detail_CancelSubs;
      AppCompatTextView txtIAPDetailCancelSubs = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDetailCancelSubs == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Detail_ChangePlan;
      AppCompatTextView txtIAPDetailChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDetailChangePlan == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Detail_Contribution;
      AppCompatTextView txtIAPDetailContribution = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDetailContribution == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Detail_Description;
      AppCompatTextView txtIAPDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDetailDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Detail_Title;
      AppCompatTextView txtIAPDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDetailTitle == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Details_Toolbar_Title;
      AppCompatTextView txtIAPDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Instruction_4;
      AppCompatTextView txtIAPInstruction4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPInstruction4 == null) {
        break missingId;
      }

      return new ActivityInAppPurchaseDetailsBinding((LinearLayout) rootView, cvRowSearch,
          imgIAPDetail, imgIAPDetailsToolbarBack, layoutIAP, layoutIAPDetailBottomBar,
          layoutIAPInstruction1, layoutIAPInstruction2, layoutIAPInstruction3,
          layoutIAPInstruction4, toolbarIAPDetails, txtIAPDetailCancelSubs, txtIAPDetailChangePlan,
          txtIAPDetailContribution, txtIAPDetailDescription, txtIAPDetailTitle,
          txtIAPDetailsToolbarTitle, txtIAPInstruction4);
    }
    // Reached only through a break, with id still holding the failed constant; getResourceName
    // turns that number into a full name of the form package:id/entry, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
