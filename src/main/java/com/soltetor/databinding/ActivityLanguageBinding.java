/*
 * Gathers the views of the language screen layout into one object with a typed field for each
 * required view. Both inflate methods create the view tree and hand it to bind, which looks each
 * required child up by id under the root. It stops at the first one missing and throws; otherwise
 * it passes all found views to the private constructor. Most lookups come in pairs, an image view
 * and a RelativeLayout sharing a suffix. Fields are final and fixed at construction, and getRoot
 * returns the bound root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Every public field is non-null once an instance exists, since the constructor is reached only
 * after bind has found every view.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; unlike the other fields it is not looked up by
   * id, because the child search only looks below the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound by id only; the binding sets no listeners or state on these views, so any behaviour they
   * show comes from the code that uses the binding.
   */
  @NonNull
  public final AppCompatImageView chkLanguageArabic;

  @NonNull
  public final AppCompatImageView chkLanguageEnglish;

  @NonNull
  public final AppCompatImageView chkLanguageFrench;

  @NonNull
  public final AppCompatImageView chkLanguageIndonesian;

  @NonNull
  public final AppCompatImageView chkLanguageMalayalam;

  @NonNull
  public final AppCompatImageView chkLanguageSwahili;

  @NonNull
  public final AppCompatImageView chkLanguageTranslation;

  @NonNull
  public final AppCompatImageView chkLanguageTurkish;

  @NonNull
  public final AppCompatImageView chkLanguageUrdu;

  @NonNull
  public final AppCompatImageView imgLanguageBack;

  /**
   * Each RelativeLayout field shares its suffix with an image field above, but the two are found
   * by separate ids and nothing here ties one to the other.
   */
  @NonNull
  public final RelativeLayout layoutLanguageArabic;

  @NonNull
  public final RelativeLayout layoutLanguageEnglish;

  @NonNull
  public final RelativeLayout layoutLanguageFrench;

  @NonNull
  public final RelativeLayout layoutLanguageIndonesian;

  @NonNull
  public final RelativeLayout layoutLanguageMalayalam;

  @NonNull
  public final RelativeLayout layoutLanguageSwahili;

  @NonNull
  public final RelativeLayout layoutLanguageTranslation;

  @NonNull
  public final RelativeLayout layoutLanguageTurkish;

  @NonNull
  public final RelativeLayout layoutLanguageUrdu;

  /**
   * Held as the androidx.appcompat Toolbar; a layout using the platform Toolbar under this id
   * would fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarLanguage;

  @NonNull
  public final AppCompatTextView txtLanguageTitle;

  /**
   * Takes one argument per field in declaration order; with twenty-one views of only three view
   * types, swapping two neighbouring arguments of the same type would still compile, so the order
   * must match the call in bind exactly.
   */
  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chkLanguageArabic, @NonNull AppCompatImageView chkLanguageEnglish,
      @NonNull AppCompatImageView chkLanguageFrench,
      @NonNull AppCompatImageView chkLanguageIndonesian,
      @NonNull AppCompatImageView chkLanguageMalayalam,
      @NonNull AppCompatImageView chkLanguageSwahili,
      @NonNull AppCompatImageView chkLanguageTranslation,
      @NonNull AppCompatImageView chkLanguageTurkish, @NonNull AppCompatImageView chkLanguageUrdu,
      @NonNull AppCompatImageView imgLanguageBack,
      @NonNull RelativeLayout layoutLanguageArabic,
      @NonNull RelativeLayout layoutLanguageEnglish,
      @NonNull RelativeLayout layoutLanguageFrench,
      @NonNull RelativeLayout layoutLanguageIndonesian,
      @NonNull RelativeLayout layoutLanguageMalayalam,
      @NonNull RelativeLayout layoutLanguageSwahili,
      @NonNull RelativeLayout layoutLanguageTranslation,
      @NonNull RelativeLayout layoutLanguageTurkish, @NonNull RelativeLayout layoutLanguageUrdu,
      @NonNull Toolbar toolbarLanguage, @NonNull AppCompatTextView txtLanguageTitle) {
    this.rootView = rootView;
    this.chkLanguageArabic = chkLanguageArabic;
    this.chkLanguageEnglish = chkLanguageEnglish;
    this.chkLanguageFrench = chkLanguageFrench;
    this.chkLanguageIndonesian = chkLanguageIndonesian;
    this.chkLanguageMalayalam = chkLanguageMalayalam;
    this.chkLanguageSwahili = chkLanguageSwahili;
    this.chkLanguageTranslation = chkLanguageTranslation;
    this.chkLanguageTurkish = chkLanguageTurkish;
    this.chkLanguageUrdu = chkLanguageUrdu;
    this.imgLanguageBack = imgLanguageBack;
    this.layoutLanguageArabic = layoutLanguageArabic;
    this.layoutLanguageEnglish = layoutLanguageEnglish;
    this.layoutLanguageFrench = layoutLanguageFrench;
    this.layoutLanguageIndonesian = layoutLanguageIndonesian;
    this.layoutLanguageMalayalam = layoutLanguageMalayalam;
    this.layoutLanguageSwahili = layoutLanguageSwahili;
    this.layoutLanguageTranslation = layoutLanguageTranslation;
    this.layoutLanguageTurkish = layoutLanguageTurkish;
    this.layoutLanguageUrdu = layoutLanguageUrdu;
    this.toolbarLanguage = toolbarLanguage;
    this.txtLanguageTitle = txtLanguageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so nothing is added to any container and the
    // root's layout parameters are not generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the call returns the inflated root, which bind
    // needs; attaching through inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, from chk_Language_Arabic to
   * txt_Language_Title; if several views are missing, only the first in that order is reported,
   * for example chk_Language_French before layout_Language_Urdu.
   */
  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.chk_Language_Arabic;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // assigning to the typed local adds a cast, so a view of another class ends in
      // ClassCastException instead of the missing-view error.
      AppCompatImageView chkLanguageArabic = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageArabic == null) {
        break missingId;
      }

      id = R.id.chk_Language_English;
      AppCompatImageView chkLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.chk_Language_French;
      AppCompatImageView chkLanguageFrench = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageFrench == null) {
        break missingId;
      }

      id = R.id.chk_Language_Indonesian;
      AppCompatImageView chkLanguageIndonesian = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageIndonesian == null) {
        break missingId;
      }

      id = R.id.chk_Language_Malayalam;
      AppCompatImageView chkLanguageMalayalam = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageMalayalam == null) {
        break missingId;
      }

      id = R.id.chk_Language_Swahili;
      AppCompatImageView chkLanguageSwahili = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageSwahili == null) {
        break missingId;
      }

      id = R.id.chk_Language_Translation;
      AppCompatImageView chkLanguageTranslation = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageTranslation == null) {
        break missingId;
      }

      id = R.id.chk_Language_Turkish;
      AppCompatImageView chkLanguageTurkish = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageTurkish == null) {
        break missingId;
      }

      id = R.id.chk_Language_Urdu;
      AppCompatImageView chkLanguageUrdu = ViewBindings.findChildViewById(rootView, id);
      if (chkLanguageUrdu == null) {
        break missingId;
      }

      id = R.id.img_Language_Back;
      AppCompatImageView imgLanguageBack = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguageBack == null) {
        break missingId;
      }

      id = R.id.layout_Language_Arabic;
      RelativeLayout layoutLanguageArabic = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageArabic == null) {
        break missingId;
      }

      id = R.id.layout_Language_English;
      RelativeLayout layoutLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.layout_Language_French;
      RelativeLayout layoutLanguageFrench = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageFrench == null) {
        break missingId;
      }

      id = R.id.layout_Language_Indonesian;
      RelativeLayout layoutLanguageIndonesian = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageIndonesian == null) {
        break missingId;
      }

      id = R.id.layout_Language_Malayalam;
      RelativeLayout layoutLanguageMalayalam = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageMalayalam == null) {
        break missingId;
      }

      id = R.id.layout_Language_Swahili;
      RelativeLayout layoutLanguageSwahili = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageSwahili == null) {
        break missingId;
      }

      id = R.id.layout_Language_Translation;
      RelativeLayout layoutLanguageTranslation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageTranslation == null) {
        break missingId;
      }

      id = R.id.layout_Language_Turkish;
      RelativeLayout layoutLanguageTurkish = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageTurkish == null) {
        break missingId;
      }

      id = R.id.layout_Language_Urdu;
      RelativeLayout layoutLanguageUrdu = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageUrdu == null) {
        break missingId;
      }

      id = R.id.toolbar_Language;
      Toolbar toolbarLanguage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLanguage == null) {
        break missingId;
      }

      id = R.id.txt_Language_Title;
      AppCompatTextView txtLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguageTitle == null) {
        break missingId;
      }

      // The root is cast here; a root other than a LinearLayout throws ClassCastException at this
      // point, after all lookups have passed.
      return new ActivityLanguageBinding((LinearLayout) rootView, chkLanguageArabic,
          chkLanguageEnglish, chkLanguageFrench, chkLanguageIndonesian, chkLanguageMalayalam,
          chkLanguageSwahili, chkLanguageTranslation, chkLanguageTurkish, chkLanguageUrdu,
          imgLanguageBack, layoutLanguageArabic, layoutLanguageEnglish, layoutLanguageFrench,
          layoutLanguageIndonesian, layoutLanguageMalayalam, layoutLanguageSwahili,
          layoutLanguageTranslation, layoutLanguageTurkish, layoutLanguageUrdu, toolbarLanguage,
          txtLanguageTitle);
    }
    // Reached only through a break, with id still holding the constant of the lookup that failed;
    // getResourceName turns it into a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null ensures no binding with a null field is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
