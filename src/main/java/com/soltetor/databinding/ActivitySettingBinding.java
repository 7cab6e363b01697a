/*
 * Binds the settings screen layout to typed view references. inflate turns
 * R.layout.activity_setting into a view tree, bind walks that tree once to look up thirty-two
 * required child views by ID, and the private constructor stores them as final fields alongside
 * the root. Callers reach each view through its public field and reach the whole tree through
 * getRoot. Both inflate overloads end in bind, so every path applies the same checks. bind throws
 * before any binding object exists if a view is missing, so a returned instance never holds a null
 * field.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Holds one inflated settings tree. Each instance is tied to the exact view objects found in the
 * tree it was bound from, and a second inflate or bind call produces a separate instance over a
 * separate set of views.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. It is typed
   * LinearLayout because bind casts the view it receives to that type before calling the
   * constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field, this is assigned once in the constructor and never changes. It points
   * at the view found under its ID at bind time, not at whatever a later lookup on the same tree
   * might return.
   */
  @NonNull
  public final AppCompatImageView chkSettingThemeAuto;

  @NonNull
  public final AppCompatImageView chkSettingThemeDark;

  @NonNull
  public final AppCompatImageView chkSettingThemeLight;

  @NonNull
  public final AppCompatImageView imgSettingAppIcon;

  @NonNull
  public final AppCompatImageView imgSettingBack;

  @NonNull
  public final AppCompatImageView imgSettingIAP;

  @NonNull
  public final LinearLayout layoutSettingAdvanced;

  @NonNull
  public final LinearLayout layoutSettingApp;

  @NonNull
  public final LinearLayout layoutSettingAppIcon;

  @NonNull
  public final LinearLayout layoutSettingFeedback;

  /**
   * Field types follow the view classes the layout declares: the feeds notification row and the
   * three theme rows are RelativeLayout, and the other rows are LinearLayout. A view of an
   * unrelated class under one of these IDs fails with ClassCastException during bind, not with the
   * missing-ID error.
   */
  @NonNull
  public final RelativeLayout layoutSettingFeedsNotification;

  @NonNull
  public final LinearLayout layoutSettingInAppPurchase;

  @NonNull
  public final LinearLayout layoutSettingLanguage;

  @NonNull
  public final LinearLayout layoutSettingRateUs;

  @NonNull
  public final LinearLayout layoutSettingShareApp;

  @NonNull
  public final LinearLayout layoutSettingStorage;

  @NonNull
  public final RelativeLayout layoutSettingThemeAuto;

  @NonNull
  public final RelativeLayout layoutSettingThemeDark;

  @NonNull
  public final RelativeLayout layoutSettingThemeLight;

  /**
   * The three switches are exposed as SwitchCompat so callers can read or set their checked state
   * directly. The binding itself attaches no listeners and stores no state for them.
   */
  @NonNull
  public final SwitchCompat switchSettingAdHocNotification;

  @NonNull
  public final SwitchCompat switchSettingFeedsNotification;

  @NonNull
  public final SwitchCompat switchSettingNotification;

  /**
   * The toolbar is held as the androidx.appcompat Toolbar type, so a layout that uses the platform
   * Toolbar class under this ID would fail the type check in bind.
   */
  @NonNull
  public final Toolbar toolbarSetting;

  @NonNull
  public final AppCompatTextView txtSettingAdHocNotification;

  @NonNull
  public final AppCompatTextView txtSettingFeedsNotification;

  @NonNull
  public final AppCompatTextView txtSettingIAPDescription;

  @NonNull
  public final AppCompatTextView txtSettingIAPTitle;

  @NonNull
  public final AppCompatTextView txtSettingNotification;

  @NonNull
  public final AppCompatTextView txtSettingPrivacy;

  @NonNull
  public final AppCompatTextView txtSettingTerms;

  @NonNull
  public final AppCompatTextView txtSettingTitle;

  @NonNull
  public final AppCompatTextView txtSettingVersion;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chkSettingThemeAuto,
      @NonNull AppCompatImageView chkSettingThemeDark,
      @NonNull AppCompatImageView chkSettingThemeLight,
      @NonNull AppCompatImageView imgSettingAppIcon, @NonNull AppCompatImageView imgSettingBack,
      @NonNull AppCompatImageView imgSettingIAP, @NonNull LinearLayout layoutSettingAdvanced,
      @NonNull LinearLayout layoutSettingApp, @NonNull LinearLayout layoutSettingAppIcon,
      @NonNull LinearLayout layoutSettingFeedback,
      @NonNull RelativeLayout layoutSettingFeedsNotification,
      @NonNull LinearLayout layoutSettingInAppPurchase, @NonNull LinearLayout layoutSettingLanguage,
      @NonNull LinearLayout layoutSettingRateUs, @NonNull LinearLayout layoutSettingShareApp,
      @NonNull LinearLayout layoutSettingStorage,
      @NonNull RelativeLayout layoutSettingThemeAuto, @NonNull RelativeLayout layoutSettingThemeDark,
      @NonNull RelativeLayout layoutSettingThemeLight,
      @NonNull SwitchCompat switchSettingAdHocNotification,
      @NonNull SwitchCompat switchSettingFeedsNotification,
      @NonNull SwitchCompat switchSettingNotification, @NonNull Toolbar toolbarSetting,
      @NonNull AppCompatTextView txtSettingAdHocNotification,
      @NonNull AppCompatTextView txtSettingFeedsNotification,
      @NonNull AppCompatTextView txtSettingIAPDescription,
      @NonNull AppCompatTextView txtSettingIAPTitle,
      @NonNull AppCompatTextView txtSettingNotification,
      @NonNull AppCompatTextView txtSettingPrivacy, @NonNull AppCompatTextView txtSettingTerms,
      @NonNull AppCompatTextView txtSettingTitle, @NonNull AppCompatTextView txtSettingVersion) {
    this.rootView = rootView;
    this.chkSettingThemeAuto = chkSettingThemeAuto;
    this.chkSettingThemeDark = chkSettingThemeDark;
    this.chkSettingThemeLight = chkSettingThemeLight;
    this.imgSettingAppIcon = imgSettingAppIcon;
    this.imgSettingBack = imgSettingBack;
    this.imgSettingIAP = imgSettingIAP;
    this.layoutSettingAdvanced = layoutSettingAdvanced;
    this.layoutSettingApp = layoutSettingApp;
    this.layoutSettingAppIcon = layoutSettingAppIcon;
    this.layoutSettingFeedback = layoutSettingFeedback;
    this.layoutSettingFeedsNotification = layoutSettingFeedsNotification;
    this.layoutSettingInAppPurchase = layoutSettingInAppPurchase;
    this.layoutSettingLanguage = layoutSettingLanguage;
    this.layoutSettingRateUs = layoutSettingRateUs;
    this.layoutSettingShareApp = layoutSettingShareApp;
    this.layoutSettingStorage = layoutSettingStorage;
    this.layoutSettingThemeAuto = layoutSettingThemeAuto;
    this.layoutSettingThemeDark = layoutSettingThemeDark;
    this.layoutSettingThemeLight = layoutSettingThemeLight;
    this.switchSettingAdHocNotification = switchSettingAdHocNotification;
    this.switchSettingFeedsNotification = switchSettingFeedsNotification;
    this.switchSettingNotification = switchSettingNotification;
    this.toolbarSetting = toolbarSetting;
    this.txtSettingAdHocNotification = txtSettingAdHocNotification;
    this.txtSettingFeedsNotification = txtSettingFeedsNotification;
    this.txtSettingIAPDescription = txtSettingIAPDescription;
    this.txtSettingIAPTitle = txtSettingIAPTitle;
    this.txtSettingNotification = txtSettingNotification;
    this.txtSettingPrivacy = txtSettingPrivacy;
    this.txtSettingTerms = txtSettingTerms;
    this.txtSettingTitle = txtSettingTitle;
    this.txtSettingVersion = txtSettingVersion;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, the layout_*
   * attributes on the layout's root element have no parent to resolve against. This suits a tree
   * that will be handed to setContentView, where the window supplies the parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. A non-null parent is used to build layout params for
   * the root even when attachToParent is false. When attachToParent is true, parent must be
   * non-null; otherwise the addView call below throws NullPointerException after inflation has
   * already happened.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below. With true, LayoutInflater returns the
    // parent instead of the inflated root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attachment happens before bind runs. If bind then throws for a missing view, the half-bound
    // tree is still left inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps root, not parent, so getRoot gives the layout's own top-level
    // view whether or not it was attached.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from this layout, whether inflated by the overloads above or
   * elsewhere. Lookups run in a fixed order and stop at the first absent ID. For example, if both
   * the dark theme marker and the version text are missing, the error names only
   * chk_Setting_Theme_Dark, because it is checked earlier.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup most recently attempted. When a break leaves the block, it
    // names exactly the view that came back null, which the error message after the block needs.
    int id;
    // A labelled block gives every failed lookup a single exit. A break skips the constructor call
    // and falls through to the shared throw at the end, so no partial binding is ever created.
    missingId: {
      id = R.id.chk_Setting_Theme_Auto;
      // findChildViewById returns null when nothing under rootView carries the ID. The result is
      // cast to the variable's type at this assignment, which is where a view of the wrong class
      // would throw.
      AppCompatImageView chkSettingThemeAuto = ViewBindings.findChildViewById(rootView, id);
      if (chkSettingThemeAuto == null) {
        break missingId;
      }

      id = R.id.chk_Setting_Theme_Dark;
      AppCompatImageView chkSettingThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (chkSettingThemeDark == null) {
        break missingId;
      }

      id = R.id.chk_Setting_Theme_Light;
      AppCompatImageView chkSettingThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (chkSettingThemeLight == null) {
        break missingId;
      }

      id = R.id.img_Setting_AppIcon;
      AppCompatImageView imgSettingAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingAppIcon == null) {
        break missingId;
      }

      id = R.id.img_Setting_Back;
      AppCompatImageView imgSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingBack == null) {
        break missingId;
      }

      id = R.id.img_Setting_IAP;
      AppCompatImageView imgSettingIAP = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingIAP == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Advanced;
      LinearLayout layoutSettingAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingAdvanced == null) {
        break missingId;
      }

      id = R.id.layout_Setting_App;
      LinearLayout layoutSettingApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingApp == null) {
        break missingId;
      }

      id = R.id.layout_Setting_AppIcon;
      LinearLayout layoutSettingAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingAppIcon == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Feedback;
      LinearLayout layoutSettingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingFeedback == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Feeds_Notification;
      RelativeLayout layoutSettingFeedsNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingFeedsNotification == null) {
        break missingId;
      }

      id = R.id.layout_Setting_InAppPurchase;
      LinearLayout layoutSettingInAppPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingInAppPurchase == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Language;
      LinearLayout layoutSettingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingLanguage == null) {
        break missingId;
      }

      id = R.id.layout_Setting_RateUs;
      LinearLayout layoutSettingRateUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingRateUs == null) {
        break missingId;
      }

      id = R.id.layout_Setting_ShareApp;
      LinearLayout layoutSettingShareApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingShareApp == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Storage;
      LinearLayout layoutSettingStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingStorage == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Theme_Auto;
      RelativeLayout layoutSettingThemeAuto = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingThemeAuto == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Theme_Dark;
      RelativeLayout layoutSettingThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingThemeDark == null) {
        break missingId;
      }

      id = R.id.layout_Setting_Theme_Light;
      RelativeLayout layoutSettingThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingThemeLight == null) {
        break missingId;
      }

      // The switch lookups follow the same pattern as the image and row lookups above. Each must
      // succeed before the next is tried, so the order of these blocks decides which ID is
      // reported when several are missing.
      id = R.id.switch_Setting_AdHoc_Notification;
      SwitchCompat switchSettingAdHocNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingAdHocNotification == null) {
        break missingId;
      }

      id = R.id.switch_Setting_Feeds_Notification;
      SwitchCompat switchSettingFeedsNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingFeedsNotification == null) {
        break missingId;
      }

      id = R.id.switch_Setting_Notification;
      SwitchCompat switchSettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingNotification == null) {
        break missingId;
      }

      id = R.id.toolbar_Setting;
      Toolbar toolbarSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSetting == null) {
        break missingId;
      }

      id = R.id.txt_Setting_AdHoc_Notification;
      AppCompatTextView txtSettingAdHocNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingAdHocNotification == null) {
        break missingId;
      }

      id = R.id.txt_Setting_Feeds_Notification;
      AppCompatTextView txtSettingFeedsNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingFeedsNotification == null) {
        break missingId;
      }

      id = R.id.txt_Setting_IAP_Description;
      AppCompatTextView txtSettingIAPDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingIAPDescription == null) {
        break missingId;
      }

      id = R.id.txt_Setting_IAP_Title;
      AppCompatTextView txtSettingIAPTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingIAPTitle == null) {
        break missingId;
      }

      id = R.id.txt_Setting_Notification;
      AppCompatTextView txtSettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingNotification == null) {
        break missingId;
      }

      id = R.id.txt_Setting_Privacy;
      AppCompatTextView txtSettingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_Setting_Terms;
      AppCompatTextView txtSettingTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingTerms == null) {
        break missingId;
      }

      id = R.id.txt_Setting_Title;
      AppCompatTextView txtSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingTitle == null) {
        break missingId;
      }

      // This is the last required view. Passing this check means all thirty-two lookups returned
      // non-null views, so the constructor receives no nulls.
      id = R.id.txt_Setting_Version;
      AppCompatTextView txtSettingVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingVersion == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout. Binding a view of
      // another root type throws ClassCastException here, after all the child lookups have already
      // succeeded.
      return new ActivitySettingBinding((LinearLayout) rootView, chkSettingThemeAuto,
          chkSettingThemeDark, chkSettingThemeLight, imgSettingAppIcon, imgSettingBack, imgSettingIAP,
          layoutSettingAdvanced, layoutSettingApp, layoutSettingAppIcon, layoutSettingFeedback,
          layoutSettingFeedsNotification, layoutSettingInAppPurchase, layoutSettingLanguage,
          layoutSettingRateUs, layoutSettingShareApp, layoutSettingStorage, layoutSettingThemeAuto,
          layoutSettingThemeDark, layoutSettingThemeLight, switchSettingAdHocNotification,
          switchSettingFeedsNotification, switchSettingNotification, toolbarSetting,
          txtSettingAdHocNotification, txtSettingFeedsNotification, txtSettingIAPDescription,
          txtSettingIAPTitle, txtSettingNotification, txtSettingPrivacy, txtSettingTerms,
          txtSettingTitle, txtSettingVersion);
    }
    // Reached only through a break, so id is the failing lookup. getResourceName turns the integer
    // into a readable name of the form package:id/entry, so the message shows which view was
    // missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException. Callers that want to recover from a
    // layout lacking one of these views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
