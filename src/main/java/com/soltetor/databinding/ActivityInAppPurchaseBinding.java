/*
 * Binds the activity_in_app_purchase layout of the subscription screen: a LinearLayout root
 * (layout_IAP) with the back button, the Monthly/Yearly tab bar, the three contributor tiers with
 * their amount, description and duration texts, the selected tier's icon, title, description and
 * instruction, the subscribe button and the restore-purchases link. bind finds each view by id and
 * reports the first one missing by resource name in a NullPointerException.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Final, non-null references to the subscription screen's views; the constructor is private, so
 * instances exist only after bind has found every one.
 */
public final class ActivityInAppPurchaseBinding implements ViewBinding {
  /**
   * Same object as layoutIAP; typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, non-null after construction, because bind throws before calling the
   * constructor when its lookup fails.
   */
  @NonNull
  public final AppCompatButton btnIAPSubscription;

  @NonNull
  public final AppCompatImageView imgIAP;

  @NonNull
  public final AppCompatImageView imgIAPToolbarBack;

  /**
   * Not found by id but taken from the root by a cast; it and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout layoutIAP;

  /**
   * One of three tier containers; each has Amount, Description and Duration texts as their own
   * fields, nine in all, bound by separate lookups.
   */
  @NonNull
  public final LinearLayout layoutIAPSubscriptionAmplifier;

  @NonNull
  public final LinearLayout layoutIAPSubscriptionInitiator;

  @NonNull
  public final LinearLayout layoutIAPSubscriptionMaximizer;

  /**
   * Declared as the Material TabLayout, so a view of another class under tabBar_IAP fails with
   * ClassCastException in bind, not with the missing-view message.
   */
  @NonNull
  public final TabLayout tabBarIAP;

  @NonNull
  public final AppCompatTextView txtIAPDescription;

  @NonNull
  public final AppCompatTextView txtIAPInstruction4;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionAmplifierAmount;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionAmplifierDescription;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionAmplifierDuration;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionInitiatorAmount;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionInitiatorDescription;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionInitiatorDuration;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionMaximizerAmount;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionMaximizerDescription;

  @NonNull
  public final AppCompatTextView txtIAPSubscriptionMaximizerDuration;

  /**
   * Has no counterpart in ActivityChangePlanBinding; bind looks it up just before txt_IAP_Title.
   */
  @NonNull
  public final AppCompatTextView txtIAPSubscriptionRestore;

  @NonNull
  public final AppCompatTextView txtIAPTitle;

  /**
   * Parameters follow the fields' order, and the call in bind passes arguments in that same order;
   * many share a type, so two swapped arguments of one type would still compile and bind the wrong
   * views.
   */
  private ActivityInAppPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnIAPSubscription, @NonNull AppCompatImageView imgIAP,
      @NonNull AppCompatImageView imgIAPToolbarBack, @NonNull LinearLayout layoutIAP,
      @NonNull LinearLayout layoutIAPSubscriptionAmplifier,
      @NonNull LinearLayout layoutIAPSubscriptionInitiator,
      @NonNull LinearLayout layoutIAPSubscriptionMaximizer, @NonNull TabLayout tabBarIAP,
      @NonNull AppCompatTextView txtIAPDescription, @NonNull AppCompatTextView txtIAPInstruction4,
      @NonNull AppCompatTextView txtIAPSubscriptionAmplifierAmount,
      @NonNull AppCompatTextView txtIAPSubscriptionAmplifierDescription,
      @NonNull AppCompatTextView txtIAPSubscriptionAmplifierDuration,
      @NonNull AppCompatTextView txtIAPSubscriptionInitiatorAmount,
      @NonNull AppCompatTextView txtIAPSubscriptionInitiatorDescription,
      @NonNull AppCompatTextView txtIAPSubscriptionInitiatorDuration,
      @NonNull AppCompatTextView txtIAPSubscriptionMaximizerAmount,
      @NonNull AppCompatTextView txtIAPSubscriptionMaximizerDescription,
      @NonNull AppCompatTextView txtIAPSubscriptionMaximizerDuration,
      @NonNull AppCompatTextView txtIAPSubscriptionRestore,
      @NonNull AppCompatTextView txtIAPTitle) {
    // Each assignment runs once and the fields are final, so a binding always points at the views
    // of one hierarchy.
    this.rootView = rootView;
    this.btnIAPSubscription = btnIAPSubscription;
    this.imgIAP = imgIAP;
    this.imgIAPToolbarBack = imgIAPToolbarBack;
    this.layoutIAP = layoutIAP;
    this.layoutIAPSubscriptionAmplifier = layoutIAPSubscriptionAmplifier;
    this.layoutIAPSubscriptionInitiator = layoutIAPSubscriptionInitiator;
    this.layoutIAPSubscriptionMaximizer = layoutIAPSubscriptionMaximizer;
    this.tabBarIAP = tabBarIAP;
    this.txtIAPDescription = txtIAPDescription;
    this.txtIAPInstruction4 = txtIAPInstruction4;
    this.txtIAPSubscriptionAmplifierAmount = txtIAPSubscriptionAmplifierAmount;
    this.txtIAPSubscriptionAmplifierDescription = txtIAPSubscriptionAmplifierDescription;
    this.txtIAPSubscriptionAmplifierDuration = txtIAPSubscriptionAmplifierDuration;
    this.txtIAPSubscriptionInitiatorAmount = txtIAPSubscriptionInitiatorAmount;
    this.txtIAPSubscriptionInitiatorDescription = txtIAPSubscriptionInitiatorDescription;
    this.txtIAPSubscriptionInitiatorDuration = txtIAPSubscriptionInitiatorDuration;
    this.txtIAPSubscriptionMaximizerAmount = txtIAPSubscriptionMaximizerAmount;
    this.txtIAPSubscriptionMaximizerDescription = txtIAPSubscriptionMaximizerDescription;
    this.txtIAPSubscriptionMaximizerDuration = txtIAPSubscriptionMaximizerDuration;
    this.txtIAPSubscriptionRestore = txtIAPSubscriptionRestore;
    this.txtIAPTitle = txtIAPTitle;
  }

  /**
   * Hands back the root bind received, for setContentView or for adding to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself here; passing parent only lets it build layout
    // parameters for the root, so root is always the layout's own root view.
    View root = inflater.inflate(R.layout.activity_in_app_purchase, parent, false);
    // Attaching is done by hand after inflation so that root, not the parent, is what gets bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path to a binding goes through bind, so a layout lacking an id fails here, possibly
    // after root was already added to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated hierarchy; the root must be a LinearLayout for the casts, and
   * each id must resolve to a view of the declared class.
   */
  @NonNull
  public static ActivityInAppPurchaseBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    // Each failed lookup breaks out with id left at the failing id; a binding is built only if the
    // block reaches its return.
    missingId: {
      // Lookups follow the fields' order, which fixes the reported id: with both img_IAP and
      // txt_IAP_Subscription_Restore absent, the message names img_IAP.
      id = R.id.btn_IAP_Subscription;
      // Null means no view with this id was found under the root; the generic result is cast to
      // AppCompatButton at this assignment.
      AppCompatButton btnIAPSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnIAPSubscription == null) {
        break missingId;
      }

      id = R.id.img_IAP;
      AppCompatImageView imgIAP = ViewBindings.findChildViewById(rootView, id);
      if (imgIAP == null) {
        break missingId;
      }

      id = R.id.img_IAP_Toolbar_Back;
      AppCompatImageView imgIAPToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgIAPToolbarBack == null) {
        break missingId;
      }

      // Cast only: this step cannot break, so id still holds img_IAP_Toolbar_Back, though that
      // view was found.
      LinearLayout layoutIAP = (LinearLayout) rootView;

      id = R.id.layout_IAP_Subscription_Amplifier;
      LinearLayout layoutIAPSubscriptionAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPSubscriptionAmplifier == null) {
        break missingId;
      }

      id = R.id.layout_IAP_Subscription_Initiator;
      LinearLayout layoutIAPSubscriptionInitiator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPSubscriptionInitiator == null) {
        break missingId;
      }

      id = R.id.layout_IAP_Subscription_Maximizer;
      LinearLayout layoutIAPSubscriptionMaximizer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPSubscriptionMaximizer == null) {
        break missingId;
      }

      id = R.id.tabBar_IAP;
      TabLayout tabBarIAP = ViewBindings.findChildViewById(rootView, id);
      if (tabBarIAP == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Description;
      AppCompatTextView txtIAPDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Instruction_4;
      AppCompatTextView txtIAPInstruction4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPInstruction4 == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Amplifier_Amount;
      AppCompatTextView txtIAPSubscriptionAmplifierAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionAmplifierAmount == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Amplifier_Description;
      AppCompatTextView txtIAPSubscriptionAmplifierDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionAmplifierDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Amplifier_Duration;
      AppCompatTextView txtIAPSubscriptionAmplifierDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionAmplifierDuration == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Initiator_Amount;
      AppCompatTextView txtIAPSubscriptionInitiatorAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionInitiatorAmount == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Initiator_Description;
      AppCompatTextView txtIAPSubscriptionInitiatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionInitiatorDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Initiator_Duration;
      AppCompatTextView txtIAPSubscriptionInitiatorDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionInitiatorDuration == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Maximizer_Amount;
      AppCompatTextView txtIAPSubscriptionMaximizerAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionMaximizerAmount == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Maximizer_Description;
      AppCompatTextView txtIAPSubscriptionMaximizerDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionMaximizerDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Subscription_Maximizer_Duration;
      AppCompatTextView txtIAPSubscriptionMaximizerDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionMaximizerDuration == null) {
        break missingId;
      }

      // Checked just before the title, so if only this text is absent its id is the one reported.
      id = R.id.txt_IAP_Subscription_Restore;
      AppCompatTextView txtIAPSubscriptionRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPSubscriptionRestore == null) {
        break missingId;
      }

      id = R.id.txt_IAP_Title;
      AppCompatTextView txtIAPTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPTitle == null) {
        break missingId;
      }

      // rootView and layoutIAP get the same object, so both refer to the container passed to bind.
      return new ActivityInAppPurchaseBinding((LinearLayout) rootView, btnIAPSubscription, imgIAP,
          imgIAPToolbarBack, layoutIAP, layoutIAPSubscriptionAmplifier,
          layoutIAPSubscriptionInitiator, layoutIAPSubscriptionMaximizer, tabBarIAP,
          txtIAPDescription, txtIAPInstruction4, txtIAPSubscriptionAmplifierAmount,
          txtIAPSubscriptionAmplifierDescription, txtIAPSubscriptionAmplifierDuration,
          txtIAPSubscriptionInitiatorAmount, txtIAPSubscriptionInitiatorDescription,
          txtIAPSubscriptionInitiatorDuration, txtIAPSubscriptionMaximizerAmount,
          txtIAPSubscriptionMaximizerDescription, txtIAPSubscriptionMaximizerDuration,
          txtIAPSubscriptionRestore, txtIAPTitle);
    }
    // Reached only by a break; getResourceName yields a name of the form package:id/txt_IAP_Title
    // for a missing title text.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message reads "Missing required view with ID: " followed by that name; no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
