/*
 * Binds the activity_change_plan layout of the plan-change screen: a LinearLayout root
 * (layout_IAP_ChangePlan) with the back button, the Monthly/Yearly tab bar, the three contributor
 * tiers with their amount, description and duration texts, the selected tier's icon, title,
 * description and instruction, and the upgrade button. bind finds each view by id and reports the
 * first one missing by resource name in a NullPointerException.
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
 * Holds final references to the plan-change views, set once by the private constructor, so the
 * only way to get an instance is through inflate or bind, which check every view before
 * constructing.
 */
public final class ActivityChangePlanBinding implements ViewBinding {
  /**
   * Same object as layoutIAPChangePlan; getRoot hands it out, typed as LinearLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root; like every view field here it is non-null once construction
   * finishes, since bind throws before the constructor runs when a lookup fails.
   */
  @NonNull
  public final AppCompatButton btnIAPChangePlanSubscription;

  @NonNull
  public final AppCompatImageView imgIAPChangePlan;

  @NonNull
  public final AppCompatImageView imgIAPChangePlanToolbarBack;

  /**
   * Not looked up by id: bind casts the root, so this field and getRoot() return the same
   * LinearLayout, and changing the root's class in the layout makes that cast throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutIAPChangePlan;

  /**
   * One of three tier containers (Amplifier, Initiator, Maximizer); each has Amount, Description
   * and Duration texts as their own fields, nine in all, each bound by a separate lookup.
   */
  @NonNull
  public final LinearLayout layoutIAPChangePlanSubscriptionAmplifier;

  @NonNull
  public final LinearLayout layoutIAPChangePlanSubscriptionInitiator;

  @NonNull
  public final LinearLayout layoutIAPChangePlanSubscriptionMaximizer;

  /**
   * Declared as the Material TabLayout, so a view of another class under tabBar_IAP_ChangePlan
   * fails in bind with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final TabLayout tabBarIAPChangePlan;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanDescription;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanInstruction4;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionAmplifierAmount;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionAmplifierDescription;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionAmplifierDuration;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionInitiatorAmount;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionInitiatorDescription;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionInitiatorDuration;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionMaximizerAmount;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionMaximizerDescription;

  @NonNull
  public final AppCompatTextView txtIAPChangePlanSubscriptionMaximizerDuration;

  /**
   * Last in the lookup order, so its id is reported only when every other view was found.
   */
  @NonNull
  public final AppCompatTextView txtIAPChangePlanTitle;

  /**
   * Takes every view already resolved; being private, it is called only from bind, so no caller
   * can pass a null or an unchecked view.
   */
  private ActivityChangePlanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnIAPChangePlanSubscription,
      @NonNull AppCompatImageView imgIAPChangePlan,
      @NonNull AppCompatImageView imgIAPChangePlanToolbarBack,
      @NonNull LinearLayout layoutIAPChangePlan,
      @NonNull LinearLayout layoutIAPChangePlanSubscriptionAmplifier,
      @NonNull LinearLayout layoutIAPChangePlanSubscriptionInitiator,
      @NonNull LinearLayout layoutIAPChangePlanSubscriptionMaximizer,
      @NonNull TabLayout tabBarIAPChangePlan,
      @NonNull AppCompatTextView txtIAPChangePlanDescription,
      @NonNull AppCompatTextView txtIAPChangePlanInstruction4,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionAmplifierAmount,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionAmplifierDescription,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionAmplifierDuration,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionInitiatorAmount,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionInitiatorDescription,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionInitiatorDuration,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionMaximizerAmount,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionMaximizerDescription,
      @NonNull AppCompatTextView txtIAPChangePlanSubscriptionMaximizerDuration,
      @NonNull AppCompatTextView txtIAPChangePlanTitle) {
    // Plain assignments in parameter order; adding a view means adding a field, a parameter, an
    // assignment here, a lookup in bind and an argument in the matching position of the call at
    // the end of bind.
    this.rootView = rootView;
    this.btnIAPChangePlanSubscription = btnIAPChangePlanSubscription;
    this.imgIAPChangePlan = imgIAPChangePlan;
    this.imgIAPChangePlanToolbarBack = imgIAPChangePlanToolbarBack;
    this.layoutIAPChangePlan = layoutIAPChangePlan;
    this.layoutIAPChangePlanSubscriptionAmplifier = layoutIAPChangePlanSubscriptionAmplifier;
    this.layoutIAPChangePlanSubscriptionInitiator = layoutIAPChangePlanSubscriptionInitiator;
    this.layoutIAPChangePlanSubscriptionMaximizer = layoutIAPChangePlanSubscriptionMaximizer;
    this.tabBarIAPChangePlan = tabBarIAPChangePlan;
    this.txtIAPChangePlanDescription = txtIAPChangePlanDescription;
    this.txtIAPChangePlanInstruction4 = txtIAPChangePlanInstruction4;
    this.txtIAPChangePlanSubscriptionAmplifierAmount = txtIAPChangePlanSubscriptionAmplifierAmount;
    this.txtIAPChangePlanSubscriptionAmplifierDescription = txtIAPChangePlanSubscriptionAmplifierDescription;
    this.txtIAPChangePlanSubscriptionAmplifierDuration = txtIAPChangePlanSubscriptionAmplifierDuration;
    this.txtIAPChangePlanSubscriptionInitiatorAmount = txtIAPChangePlanSubscriptionInitiatorAmount;
    this.txtIAPChangePlanSubscriptionInitiatorDescription = txtIAPChangePlanSubscriptionInitiatorDescription;
    this.txtIAPChangePlanSubscriptionInitiatorDuration = txtIAPChangePlanSubscriptionInitiatorDuration;
    this.txtIAPChangePlanSubscriptionMaximizerAmount = txtIAPChangePlanSubscriptionMaximizerAmount;
    this.txtIAPChangePlanSubscriptionMaximizerDescription = txtIAPChangePlanSubscriptionMaximizerDescription;
    this.txtIAPChangePlanSubscriptionMaximizerDuration = txtIAPChangePlanSubscriptionMaximizerDuration;
    this.txtIAPChangePlanTitle = txtIAPChangePlanTitle;
  }

  /**
   * Returns the root bind received, for setContentView or for adding to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, so the caller places getRoot()
   * itself.
   */
  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_width and layout_height are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since that branch calls
   * parent.addView and a null parent there throws NullPointerException.
   */
  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so root is the layout's own
    // root view rather than the parent; the parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_change_plan, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation but before bind, so if bind throws, root has already
      // been added to parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflation time
    // instead of at first use of a field.
    return bind(root);
  }

  /**
   * Also works on a hierarchy inflated elsewhere; rootView must be a LinearLayout, otherwise the
   * casts below throw ClassCastException before any binding exists.
   */
  @NonNull
  public static ActivityChangePlanBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, so
    // the code after the block needs no flag; reaching the return inside means every lookup
    // succeeded.
    missingId: {
      // Lookups follow the fields' order, which decides what is reported: if both
      // btn_IAP_ChangePlan_Subscription and txt_IAP_ChangePlan_Title are absent, only the button's
      // id appears in the message.
      id = R.id.btn_IAP_ChangePlan_Subscription;
      // Null means no view with this id was found under the root; the generic result is cast to
      // AppCompatButton at this assignment, so a view of another class fails with
      // ClassCastException instead.
      AppCompatButton btnIAPChangePlanSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnIAPChangePlanSubscription == null) {
        break missingId;
      }

      id = R.id.img_IAP_ChangePlan;
      AppCompatImageView imgIAPChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (imgIAPChangePlan == null) {
        break missingId;
      }

      id = R.id.img_IAP_ChangePlan_Toolbar_Back;
      AppCompatImageView imgIAPChangePlanToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgIAPChangePlanToolbarBack == null) {
        break missingId;
      }

      // No lookup and no null check: the root is the container itself, and id keeps
      // img_IAP_ChangePlan_Toolbar_Back from the step before, which no break can report from here.
      LinearLayout layoutIAPChangePlan = (LinearLayout) rootView;

      id = R.id.layout_IAP_ChangePlan_Subscription_Amplifier;
      LinearLayout layoutIAPChangePlanSubscriptionAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPChangePlanSubscriptionAmplifier == null) {
        break missingId;
      }

      id = R.id.layout_IAP_ChangePlan_Subscription_Initiator;
      LinearLayout layoutIAPChangePlanSubscriptionInitiator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPChangePlanSubscriptionInitiator == null) {
        break missingId;
      }

      id = R.id.layout_IAP_ChangePlan_Subscription_Maximizer;
      LinearLayout layoutIAPChangePlanSubscriptionMaximizer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIAPChangePlanSubscriptionMaximizer == null) {
        break missingId;
      }

      id = R.id.tabBar_IAP_ChangePlan;
      TabLayout tabBarIAPChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (tabBarIAPChangePlan == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Description;
      AppCompatTextView txtIAPChangePlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Instruction_4;
      AppCompatTextView txtIAPChangePlanInstruction4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanInstruction4 == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Amplifier_Amount;
      AppCompatTextView txtIAPChangePlanSubscriptionAmplifierAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionAmplifierAmount == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Amplifier_Description;
      AppCompatTextView txtIAPChangePlanSubscriptionAmplifierDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionAmplifierDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Amplifier_Duration;
      AppCompatTextView txtIAPChangePlanSubscriptionAmplifierDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionAmplifierDuration == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Initiator_Amount;
      AppCompatTextView txtIAPChangePlanSubscriptionInitiatorAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionInitiatorAmount == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Initiator_Description;
      AppCompatTextView txtIAPChangePlanSubscriptionInitiatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionInitiatorDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Initiator_Duration;
      AppCompatTextView txtIAPChangePlanSubscriptionInitiatorDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionInitiatorDuration == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Maximizer_Amount;
      AppCompatTextView txtIAPChangePlanSubscriptionMaximizerAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionMaximizerAmount == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Maximizer_Description;
      AppCompatTextView txtIAPChangePlanSubscriptionMaximizerDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionMaximizerDescription == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Subscription_Maximizer_Duration;
      AppCompatTextView txtIAPChangePlanSubscriptionMaximizerDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanSubscriptionMaximizerDuration == null) {
        break missingId;
      }

      id = R.id.txt_IAP_ChangePlan_Title;
      AppCompatTextView txtIAPChangePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIAPChangePlanTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutIAPChangePlan, so getRoot()
      // and that field are the same object.
      return new ActivityChangePlanBinding((LinearLayout) rootView, btnIAPChangePlanSubscription,
          imgIAPChangePlan, imgIAPChangePlanToolbarBack, layoutIAPChangePlan,
          layoutIAPChangePlanSubscriptionAmplifier, layoutIAPChangePlanSubscriptionInitiator,
          layoutIAPChangePlanSubscriptionMaximizer, tabBarIAPChangePlan,
          txtIAPChangePlanDescription, txtIAPChangePlanInstruction4,
          txtIAPChangePlanSubscriptionAmplifierAmount,
          txtIAPChangePlanSubscriptionAmplifierDescription,
          txtIAPChangePlanSubscriptionAmplifierDuration,
          txtIAPChangePlanSubscriptionInitiatorAmount,
          txtIAPChangePlanSubscriptionInitiatorDescription,
          txtIAPChangePlanSubscriptionInitiatorDuration,
          txtIAPChangePlanSubscriptionMaximizerAmount,
          txtIAPChangePlanSubscriptionMaximizerDescription,
          txtIAPChangePlanSubscriptionMaximizerDuration, txtIAPChangePlanTitle);
    }
    // Reached only by a break, with id the first missing one; getResourceName turns it into a name
    // of the form package:id/txt_IAP_ChangePlan_Title.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the message reads "Missing required view with ID: " followed
    // by that name, for example one ending in id/tabBar_IAP_ChangePlan.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
