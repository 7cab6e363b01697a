/*
 * Binds R.layout.dlg_language_selection, a card holding eight language rows: Arabic, English,
 * French, Indonesian, Malayalam, Swahili, Turkish and Urdu. Each row is a LinearLayout container
 * with an AppCompatImageView and an AppCompatTextView. Either inflate overload leads into bind,
 * which resolves all twenty-four children by ID. bind then passes them to the private constructor
 * in a fixed order: the eight images, then the eight containers, then the eight texts, each group
 * in alphabetical language order. The object holds only these final references and the CardView
 * root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

/**
 * Holds no logic beyond construction. All views are resolved once in bind and never queried again.
 */
public final class DlgLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Image fields follow the same alphabetical language order as the containers and texts below.
   * The nth image, container and text field therefore carry the same language in their names.
   */
  @NonNull
  public final AppCompatImageView imgDlgLanguageArabic;

  @NonNull
  public final AppCompatImageView imgDlgLanguageEnglish;

  @NonNull
  public final AppCompatImageView imgDlgLanguageFrench;

  @NonNull
  public final AppCompatImageView imgDlgLanguageIndonesian;

  @NonNull
  public final AppCompatImageView imgDlgLanguageMalayalam;

  @NonNull
  public final AppCompatImageView imgDlgLanguageSwahili;

  @NonNull
  public final AppCompatImageView imgDlgLanguageTurkish;

  @NonNull
  public final AppCompatImageView imgDlgLanguageUrdu;

  /**
   * Row containers, one per language. None of them is the root, so each is found by lookup rather
   * than by casting.
   */
  @NonNull
  public final LinearLayout layoutDlgLanguageArabic;

  @NonNull
  public final LinearLayout layoutDlgLanguageEnglish;

  @NonNull
  public final LinearLayout layoutDlgLanguageFrench;

  @NonNull
  public final LinearLayout layoutDlgLanguageIndonesian;

  @NonNull
  public final LinearLayout layoutDlgLanguageMalayalam;

  @NonNull
  public final LinearLayout layoutDlgLanguageSwahili;

  @NonNull
  public final LinearLayout layoutDlgLanguageTurkish;

  @NonNull
  public final LinearLayout layoutDlgLanguageUrdu;

  /**
   * Text views, one per language, ending the field list in the same language order.
   */
  @NonNull
  public final AppCompatTextView txtDlgLanguageArabic;

  @NonNull
  public final AppCompatTextView txtDlgLanguageEnglish;

  @NonNull
  public final AppCompatTextView txtDlgLanguageFrench;

  @NonNull
  public final AppCompatTextView txtDlgLanguageIndonesian;

  @NonNull
  public final AppCompatTextView txtDlgLanguageMalayalam;

  @NonNull
  public final AppCompatTextView txtDlgLanguageSwahili;

  @NonNull
  public final AppCompatTextView txtDlgLanguageTurkish;

  @NonNull
  public final AppCompatTextView txtDlgLanguageUrdu;

  /**
   * Arguments must arrive in exactly this order. With twenty-four arguments of only three types,
   * swapping two of the same type would still compile but would store views in the wrong fields.
   */
  private DlgLanguageSelectionBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imgDlgLanguageArabic,
      @NonNull AppCompatImageView imgDlgLanguageEnglish,
      @NonNull AppCompatImageView imgDlgLanguageFrench,
      @NonNull AppCompatImageView imgDlgLanguageIndonesian,
      @NonNull AppCompatImageView imgDlgLanguageMalayalam,
      @NonNull AppCompatImageView imgDlgLanguageSwahili,
      @NonNull AppCompatImageView imgDlgLanguageTurkish,
      @NonNull AppCompatImageView imgDlgLanguageUrdu, @NonNull LinearLayout layoutDlgLanguageArabic,
      @NonNull LinearLayout layoutDlgLanguageEnglish,
      @NonNull LinearLayout layoutDlgLanguageFrench,
      @NonNull LinearLayout layoutDlgLanguageIndonesian,
      @NonNull LinearLayout layoutDlgLanguageMalayalam,
      @NonNull LinearLayout layoutDlgLanguageSwahili,
      @NonNull LinearLayout layoutDlgLanguageTurkish, @NonNull LinearLayout layoutDlgLanguageUrdu,
      @NonNull AppCompatTextView txtDlgLanguageArabic,
      @NonNull AppCompatTextView txtDlgLanguageEnglish,
      @NonNull AppCompatTextView txtDlgLanguageFrench,
      @NonNull AppCompatTextView txtDlgLanguageIndonesian,
      @NonNull AppCompatTextView txtDlgLanguageMalayalam,
      @NonNull AppCompatTextView txtDlgLanguageSwahili,
      @NonNull AppCompatTextView txtDlgLanguageTurkish,
      @NonNull AppCompatTextView txtDlgLanguageUrdu) {
    this.rootView = rootView;
    this.imgDlgLanguageArabic = imgDlgLanguageArabic;
    this.imgDlgLanguageEnglish = imgDlgLanguageEnglish;
    this.imgDlgLanguageFrench = imgDlgLanguageFrench;
    this.imgDlgLanguageIndonesian = imgDlgLanguageIndonesian;
    this.imgDlgLanguageMalayalam = imgDlgLanguageMalayalam;
    this.imgDlgLanguageSwahili = imgDlgLanguageSwahili;
    this.imgDlgLanguageTurkish = imgDlgLanguageTurkish;
    this.imgDlgLanguageUrdu = imgDlgLanguageUrdu;
    this.layoutDlgLanguageArabic = layoutDlgLanguageArabic;
    this.layoutDlgLanguageEnglish = layoutDlgLanguageEnglish;
    this.layoutDlgLanguageFrench = layoutDlgLanguageFrench;
    this.layoutDlgLanguageIndonesian = layoutDlgLanguageIndonesian;
    this.layoutDlgLanguageMalayalam = layoutDlgLanguageMalayalam;
    this.layoutDlgLanguageSwahili = layoutDlgLanguageSwahili;
    this.layoutDlgLanguageTurkish = layoutDlgLanguageTurkish;
    this.layoutDlgLanguageUrdu = layoutDlgLanguageUrdu;
    this.txtDlgLanguageArabic = txtDlgLanguageArabic;
    this.txtDlgLanguageEnglish = txtDlgLanguageEnglish;
    this.txtDlgLanguageFrench = txtDlgLanguageFrench;
    this.txtDlgLanguageIndonesian = txtDlgLanguageIndonesian;
    this.txtDlgLanguageMalayalam = txtDlgLanguageMalayalam;
    this.txtDlgLanguageSwahili = txtDlgLanguageSwahili;
    this.txtDlgLanguageTurkish = txtDlgLanguageTurkish;
    this.txtDlgLanguageUrdu = txtDlgLanguageUrdu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Always the same CardView object that was passed to the constructor, so repeated calls return
    // one instance.
    return rootView;
  }

  @NonNull
  public static DlgLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. The inflater then ignores the root's
    // XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card itself rather than parent, so bind receives
    // the layout root. A parent, when given, still supplies layout params. Attaching happens
    // afterwards, so the view is already in parent when bind runs. A true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dlg_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLanguageSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code.
    // id always holds the ID of the most recent lookup attempt.
    missingId: {
      // Lookups run images first, then containers, then texts. For example, suppose both
      // img_Dlg_Language_Urdu and txt_Dlg_Language_Arabic were absent. The first seven image
      // lookups pass, the Urdu image fails, and only that ID is reported.
      id = R.id.img_Dlg_Language_Arabic;
      AppCompatImageView imgDlgLanguageArabic = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageArabic == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_English;
      AppCompatImageView imgDlgLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_French;
      AppCompatImageView imgDlgLanguageFrench = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageFrench == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_Indonesian;
      AppCompatImageView imgDlgLanguageIndonesian = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageIndonesian == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_Malayalam;
      AppCompatImageView imgDlgLanguageMalayalam = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageMalayalam == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_Swahili;
      AppCompatImageView imgDlgLanguageSwahili = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageSwahili == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_Turkish;
      AppCompatImageView imgDlgLanguageTurkish = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageTurkish == null) {
        break missingId;
      }

      id = R.id.img_Dlg_Language_Urdu;
      AppCompatImageView imgDlgLanguageUrdu = ViewBindings.findChildViewById(rootView, id);
      if (imgDlgLanguageUrdu == null) {
        break missingId;
      }

      // Containers are searched from rootView independently of the images. The search therefore
      // does not require an image to sit inside its own row.
      id = R.id.layout_Dlg_Language_Arabic;
      LinearLayout layoutDlgLanguageArabic = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageArabic == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_English;
      LinearLayout layoutDlgLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_French;
      LinearLayout layoutDlgLanguageFrench = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageFrench == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_Indonesian;
      LinearLayout layoutDlgLanguageIndonesian = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageIndonesian == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_Malayalam;
      LinearLayout layoutDlgLanguageMalayalam = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageMalayalam == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_Swahili;
      LinearLayout layoutDlgLanguageSwahili = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageSwahili == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_Turkish;
      LinearLayout layoutDlgLanguageTurkish = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageTurkish == null) {
        break missingId;
      }

      id = R.id.layout_Dlg_Language_Urdu;
      LinearLayout layoutDlgLanguageUrdu = ViewBindings.findChildViewById(rootView, id);
      if (layoutDlgLanguageUrdu == null) {
        break missingId;
      }

      // Text lookups come last. Reaching here means all sixteen images and containers were found.
      id = R.id.txt_Dlg_Language_Arabic;
      AppCompatTextView txtDlgLanguageArabic = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageArabic == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Language_English;
      AppCompatTextView txtDlgLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Language_French;
      AppCompatTextView txtDlgLanguageFrench = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageFrench == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Language_Indonesian;
      AppCompatTextView txtDlgLanguageIndonesian = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageIndonesian == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Language_Malayalam;
      AppCompatTextView txtDlgLanguageMalayalam = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageMalayalam == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Language_Swahili;
      AppCompatTextView txtDlgLanguageSwahili = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageSwahili == null) {
        break missingId;
      }

      id = R.id.txt_Dlg_Language_Turkish;
      AppCompatTextView txtDlgLanguageTurkish = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageTurkish == null) {
        break missingId;
      }

      // Final lookup. If it succeeds, every one of the twenty-four references is non-null, which
      // is what the @NonNull fields promise.
      id = R.id.txt_Dlg_Language_Urdu;
      AppCompatTextView txtDlgLanguageUrdu = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgLanguageUrdu == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a CardView. It runs
      // only after all lookups succeed, so a missing child is reported before a wrong root type
      // ever surfaces.
      return new DlgLanguageSelectionBinding((CardView) rootView, imgDlgLanguageArabic,
          imgDlgLanguageEnglish, imgDlgLanguageFrench, imgDlgLanguageIndonesian,
          imgDlgLanguageMalayalam, imgDlgLanguageSwahili, imgDlgLanguageTurkish,
          imgDlgLanguageUrdu, layoutDlgLanguageArabic, layoutDlgLanguageEnglish,
          layoutDlgLanguageFrench, layoutDlgLanguageIndonesian, layoutDlgLanguageMalayalam,
          layoutDlgLanguageSwahili, layoutDlgLanguageTurkish, layoutDlgLanguageUrdu,
          txtDlgLanguageArabic, txtDlgLanguageEnglish, txtDlgLanguageFrench,
          txtDlgLanguageIndonesian, txtDlgLanguageMalayalam, txtDlgLanguageSwahili,
          txtDlgLanguageTurkish, txtDlgLanguageUrdu);
    }
    // getResourceName turns the numeric ID into a readable name ending in, for example,
    // id/img_Dlg_Language_Urdu. It can itself throw Resources.NotFoundException if the ID has no
    // entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a partly built binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
