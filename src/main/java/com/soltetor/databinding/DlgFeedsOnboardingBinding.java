/*
 * Binds the dlg_feeds_onboarding layout (OnBoardingDialog): the feed notification switch, the
 * button that turns feed notifications on and the one that continues without them. The root is a
 * LinearLayout. bind throws naming the first missing id.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Wraps a dlg_feeds_onboarding view tree in one object with typed fields for its switch and two
 * text views. Either inflate overload inflates the layout and passes it to bind, which finds each
 * view before the private constructor stores them. getRoot returns the view bind was given.
 */
public final class DlgFeedsOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchDlgFeedsOnboardingNotification;

  @NonNull
  public final AppCompatTextView txtDlgFeedsOnboardingContinue;

  @NonNull
  public final AppCompatTextView txtDlgFeedsOnboardingNotification;

  /**
   * Reached only from bind, after all three lookups have succeeded, so each field is non-null.
   */
  private DlgFeedsOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchDlgFeedsOnboardingNotification,
      @NonNull AppCompatTextView txtDlgFeedsOnboardingContinue,
      @NonNull AppCompatTextView txtDlgFeedsOnboardingNotification) {
    this.rootView = rootView;
    this.switchDlgFeedsOnboardingNotification = switchDlgFeedsOnboardingNotification;
    this.txtDlgFeedsOnboardingContinue = txtDlgFeedsOnboardingContinue;
    this.txtDlgFeedsOnboardingNotification = txtDlgFeedsOnboardingNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgFeedsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly. The
   * inflater gets false so that it returns the layout's root, not parent, for bind.
   */
  @NonNull
  public static DlgFeedsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_feeds_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the switch, then Continue, then the notification text. If several are absent, only the
   * first in that order is named in the exception.
   */
  @NonNull
  public static DlgFeedsOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed.
      id = R.id.switch_Dlg_Feeds_Onboarding_Notification;
      SwitchCompat switchDlgFeedsOnboardingNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchDlgFeedsOnboardingNotification == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_Onboarding_Continue;
      AppCompatTextView txtDlgFeedsOnboardingContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsOnboardingContinue == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Feeds_Onboarding_Notification;
      AppCompatTextView txtDlgFeedsOnboardingNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgFeedsOnboardingNotification == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups, so a root of another type fails with a
      // ClassCastException, not the missing-id message.
      return new DlgFeedsOnboardingBinding((LinearLayout) rootView, switchDlgFeedsOnboardingNotification, txtDlgFeedsOnboardingContinue, txtDlgFeedsOnboardingNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
