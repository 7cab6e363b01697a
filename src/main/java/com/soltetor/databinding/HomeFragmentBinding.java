/*
 * Binds the home_fragment layout to typed view references. inflate builds the view tree from the
 * layout, then bind finds forty required child views below a ConstraintLayout root: ten card
 * views, ten image views and twenty text views. bind hands them to the private constructor, which
 * stores them in final public fields. bind throws instead of constructing when any lookup returns
 * null, so every instance holds a non-null reference in each field. Callers either inflate fresh
 * views or call bind on a root they already have; instances share no state, and the fields never
 * change after construction.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and exposed only through getRoot; it is typed as
   * ConstraintLayout because bind casts the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ten CardView fields, one per cv_Home_* id; like every view field here they are assigned once
   * from bind's lookup results and are never null on a built instance.
   */
  @NonNull
  public final CardView cvHomeEight;

  @NonNull
  public final CardView cvHomeFive;

  @NonNull
  public final CardView cvHomeFour;

  @NonNull
  public final CardView cvHomeNine;

  @NonNull
  public final CardView cvHomeOne;

  @NonNull
  public final CardView cvHomeSeven;

  @NonNull
  public final CardView cvHomeSix;

  @NonNull
  public final CardView cvHomeTen;

  @NonNull
  public final CardView cvHomeThree;

  @NonNull
  public final CardView cvHomeTwo;

  /**
   * Ten image views with the same ten suffixes as the cards; bind looks them up only after all
   * cards, so a missing card is reported before any missing image.
   */
  @NonNull
  public final AppCompatImageView imgHomeEight;

  @NonNull
  public final AppCompatImageView imgHomeFive;

  @NonNull
  public final AppCompatImageView imgHomeFour;

  @NonNull
  public final AppCompatImageView imgHomeNine;

  @NonNull
  public final AppCompatImageView imgHomeOne;

  @NonNull
  public final AppCompatImageView imgHomeSeven;

  @NonNull
  public final AppCompatImageView imgHomeSix;

  @NonNull
  public final AppCompatImageView imgHomeTen;

  @NonNull
  public final AppCompatImageView imgHomeThree;

  @NonNull
  public final AppCompatImageView imgHomeTwo;

  /**
   * Twenty text views: each of the ten suffixes has a plain one and a New one, and bind checks the
   * plain id before its New partner.
   */
  @NonNull
  public final AppCompatTextView txtHomeEight;

  @NonNull
  public final AppCompatTextView txtHomeEightNew;

  @NonNull
  public final AppCompatTextView txtHomeFive;

  @NonNull
  public final AppCompatTextView txtHomeFiveNew;

  @NonNull
  public final AppCompatTextView txtHomeFour;

  @NonNull
  public final AppCompatTextView txtHomeFourNew;

  @NonNull
  public final AppCompatTextView txtHomeNine;

  @NonNull
  public final AppCompatTextView txtHomeNineNew;

  @NonNull
  public final AppCompatTextView txtHomeOne;

  @NonNull
  public final AppCompatTextView txtHomeOneNew;

  @NonNull
  public final AppCompatTextView txtHomeSeven;

  @NonNull
  public final AppCompatTextView txtHomeSevenNew;

  @NonNull
  public final AppCompatTextView txtHomeSix;

  @NonNull
  public final AppCompatTextView txtHomeSixNew;

  @NonNull
  public final AppCompatTextView txtHomeTen;

  @NonNull
  public final AppCompatTextView txtHomeTenNew;

  @NonNull
  public final AppCompatTextView txtHomeThree;

  @NonNull
  public final AppCompatTextView txtHomeThreeNew;

  @NonNull
  public final AppCompatTextView txtHomeTwo;

  @NonNull
  public final AppCompatTextView txtHomeTwoNew;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvHomeEight,
      @NonNull CardView cvHomeFive, @NonNull CardView cvHomeFour, @NonNull CardView cvHomeNine,
      @NonNull CardView cvHomeOne, @NonNull CardView cvHomeSeven, @NonNull CardView cvHomeSix,
      @NonNull CardView cvHomeTen, @NonNull CardView cvHomeThree, @NonNull CardView cvHomeTwo,
      @NonNull AppCompatImageView imgHomeEight, @NonNull AppCompatImageView imgHomeFive,
      @NonNull AppCompatImageView imgHomeFour, @NonNull AppCompatImageView imgHomeNine,
      @NonNull AppCompatImageView imgHomeOne, @NonNull AppCompatImageView imgHomeSeven,
      @NonNull AppCompatImageView imgHomeSix, @NonNull AppCompatImageView imgHomeTen,
      @NonNull AppCompatImageView imgHomeThree, @NonNull AppCompatImageView imgHomeTwo,
      @NonNull AppCompatTextView txtHomeEight, @NonNull AppCompatTextView txtHomeEightNew,
      @NonNull AppCompatTextView txtHomeFive, @NonNull AppCompatTextView txtHomeFiveNew,
      @NonNull AppCompatTextView txtHomeFour, @NonNull AppCompatTextView txtHomeFourNew,
      @NonNull AppCompatTextView txtHomeNine, @NonNull AppCompatTextView txtHomeNineNew,
      @NonNull AppCompatTextView txtHomeOne, @NonNull AppCompatTextView txtHomeOneNew,
      @NonNull AppCompatTextView txtHomeSeven, @NonNull AppCompatTextView txtHomeSevenNew,
      @NonNull AppCompatTextView txtHomeSix, @NonNull AppCompatTextView txtHomeSixNew,
      @NonNull AppCompatTextView txtHomeTen, @NonNull AppCompatTextView txtHomeTenNew,
      @NonNull AppCompatTextView txtHomeThree, @NonNull AppCompatTextView txtHomeThreeNew,
      @NonNull AppCompatTextView txtHomeTwo, @NonNull AppCompatTextView txtHomeTwoNew) {
    // Stores the references as given; the fields are final, so they keep pointing at these views
    // even if the views are later removed from the tree.
    this.rootView = rootView;
    this.cvHomeEight = cvHomeEight;
    this.cvHomeFive = cvHomeFive;
    this.cvHomeFour = cvHomeFour;
    this.cvHomeNine = cvHomeNine;
    this.cvHomeOne = cvHomeOne;
    this.cvHomeSeven = cvHomeSeven;
    this.cvHomeSix = cvHomeSix;
    this.cvHomeTen = cvHomeTen;
    this.cvHomeThree = cvHomeThree;
    this.cvHomeTwo = cvHomeTwo;
    this.imgHomeEight = imgHomeEight;
    this.imgHomeFive = imgHomeFive;
    this.imgHomeFour = imgHomeFour;
    this.imgHomeNine = imgHomeNine;
    this.imgHomeOne = imgHomeOne;
    this.imgHomeSeven = imgHomeSeven;
    this.imgHomeSix = imgHomeSix;
    this.imgHomeTen = imgHomeTen;
    this.imgHomeThree = imgHomeThree;
    this.imgHomeTwo = imgHomeTwo;
    this.txtHomeEight = txtHomeEight;
    this.txtHomeEightNew = txtHomeEightNew;
    this.txtHomeFive = txtHomeFive;
    this.txtHomeFiveNew = txtHomeFiveNew;
    this.txtHomeFour = txtHomeFour;
    this.txtHomeFourNew = txtHomeFourNew;
    this.txtHomeNine = txtHomeNine;
    this.txtHomeNineNew = txtHomeNineNew;
    this.txtHomeOne = txtHomeOne;
    this.txtHomeOneNew = txtHomeOneNew;
    this.txtHomeSeven = txtHomeSeven;
    this.txtHomeSevenNew = txtHomeSevenNew;
    this.txtHomeSix = txtHomeSix;
    this.txtHomeSixNew = txtHomeSixNew;
    this.txtHomeTen = txtHomeTen;
    this.txtHomeTenNew = txtHomeTenNew;
    this.txtHomeThree = txtHomeThree;
    this.txtHomeThreeNew = txtHomeThreeNew;
    this.txtHomeTwo = txtHomeTwo;
    this.txtHomeTwoNew = txtHomeTwoNew;
  }

  /**
   * Returns the same ConstraintLayout object that bind received, the ancestor of all forty bound
   * views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates home_fragment and binds the result; when attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout parameters suited to it, always with
    // attach false, and leaves the attaching to the step below.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // Attaching here rather than through inflate matters: with attach true, inflate returns parent
    // instead of the new root, and bind would then cast parent to ConstraintLayout. A null parent
    // with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws and no binding is returned, but an attached
    // root stays in parent even then.
    return bind(root);
  }

  /**
   * Works on any already-built tree, not only one from inflate: it checks forty ids in a fixed
   * order and builds the binding only when all are found; the root must also be a
   * ConstraintLayout.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block routes every failed check to the single error path after it, which reads
    // id to name the failure; control never falls off the block's end because the block ends in a
    // return.
    missingId: {
      // The order of checks sets which id is reported: cards first, then images, then texts, so
      // when several ids are missing only the earliest in this sequence appears in the message.
      id = R.id.cv_Home_Eight;
      // findChildViewById searches the views below rootView; a view with the right id but another
      // class fails the cast at this assignment with ClassCastException instead of being treated
      // as missing.
      CardView cvHomeEight = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeEight == null) {
        break missingId;
      }

      id = R.id.cv_Home_Five;
      CardView cvHomeFive = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeFive == null) {
        break missingId;
      }

      id = R.id.cv_Home_Four;
      CardView cvHomeFour = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeFour == null) {
        break missingId;
      }

      id = R.id.cv_Home_Nine;
      CardView cvHomeNine = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeNine == null) {
        break missingId;
      }

      id = R.id.cv_Home_One;
      CardView cvHomeOne = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeOne == null) {
        break missingId;
      }

      id = R.id.cv_Home_Seven;
      CardView cvHomeSeven = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeSeven == null) {
        break missingId;
      }

      id = R.id.cv_Home_Six;
      CardView cvHomeSix = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeSix == null) {
        break missingId;
      }

      id = R.id.cv_Home_Ten;
      CardView cvHomeTen = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeTen == null) {
        break missingId;
      }

      id = R.id.cv_Home_Three;
      CardView cvHomeThree = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeThree == null) {
        break missingId;
      }

      id = R.id.cv_Home_Two;
      CardView cvHomeTwo = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeTwo == null) {
        break missingId;
      }

      // Image lookups start only after all ten cards were found.
      id = R.id.img_Home_Eight;
      AppCompatImageView imgHomeEight = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeEight == null) {
        break missingId;
      }

      id = R.id.img_Home_Five;
      AppCompatImageView imgHomeFive = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeFive == null) {
        break missingId;
      }

      id = R.id.img_Home_Four;
      AppCompatImageView imgHomeFour = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeFour == null) {
        break missingId;
      }

      id = R.id.img_Home_Nine;
      AppCompatImageView imgHomeNine = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeNine == null) {
        break missingId;
      }

      id = R.id.img_Home_One;
      AppCompatImageView imgHomeOne = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeOne == null) {
        break missingId;
      }

      id = R.id.img_Home_Seven;
      AppCompatImageView imgHomeSeven = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeSeven == null) {
        break missingId;
      }

      id = R.id.img_Home_Six;
      AppCompatImageView imgHomeSix = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeSix == null) {
        break missingId;
      }

      id = R.id.img_Home_Ten;
      AppCompatImageView imgHomeTen = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeTen == null) {
        break missingId;
      }

      id = R.id.img_Home_Three;
      AppCompatImageView imgHomeThree = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeThree == null) {
        break missingId;
      }

      id = R.id.img_Home_Two;
      AppCompatImageView imgHomeTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeTwo == null) {
        break missingId;
      }

      // Texts go in plain-then-New pairs per suffix; for example, txt_Home_Eight is checked before
      // txt_Home_Eight_New.
      id = R.id.txt_Home_Eight;
      AppCompatTextView txtHomeEight = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeEight == null) {
        break missingId;
      }

      id = R.id.txt_Home_Eight_New;
      AppCompatTextView txtHomeEightNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeEightNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Five;
      AppCompatTextView txtHomeFive = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeFive == null) {
        break missingId;
      }

      id = R.id.txt_Home_Five_New;
      AppCompatTextView txtHomeFiveNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeFiveNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Four;
      AppCompatTextView txtHomeFour = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeFour == null) {
        break missingId;
      }

      id = R.id.txt_Home_Four_New;
      AppCompatTextView txtHomeFourNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeFourNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Nine;
      AppCompatTextView txtHomeNine = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeNine == null) {
        break missingId;
      }

      id = R.id.txt_Home_Nine_New;
      AppCompatTextView txtHomeNineNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeNineNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_One;
      AppCompatTextView txtHomeOne = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeOne == null) {
        break missingId;
      }

      id = R.id.txt_Home_One_New;
      AppCompatTextView txtHomeOneNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeOneNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Seven;
      AppCompatTextView txtHomeSeven = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeSeven == null) {
        break missingId;
      }

      id = R.id.txt_Home_Seven_New;
      AppCompatTextView txtHomeSevenNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeSevenNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Six;
      AppCompatTextView txtHomeSix = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeSix == null) {
        break missingId;
      }

      id = R.id.txt_Home_Six_New;
      AppCompatTextView txtHomeSixNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeSixNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Ten;
      AppCompatTextView txtHomeTen = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeTen == null) {
        break missingId;
      }

      id = R.id.txt_Home_Ten_New;
      AppCompatTextView txtHomeTenNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeTenNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Three;
      AppCompatTextView txtHomeThree = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeThree == null) {
        break missingId;
      }

      id = R.id.txt_Home_Three_New;
      AppCompatTextView txtHomeThreeNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeThreeNew == null) {
        break missingId;
      }

      id = R.id.txt_Home_Two;
      AppCompatTextView txtHomeTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeTwo == null) {
        break missingId;
      }

      // Last of the forty checks: if only txt_Home_Two_New is absent, thirty-nine lookups succeed
      // first and the error then names this id.
      id = R.id.txt_Home_Two_New;
      AppCompatTextView txtHomeTwoNew = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeTwoNew == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout, and that happens only after all forty searches.
      return new HomeFragmentBinding((ConstraintLayout) rootView, cvHomeEight, cvHomeFive,
          cvHomeFour, cvHomeNine, cvHomeOne, cvHomeSeven, cvHomeSix, cvHomeTen, cvHomeThree,
          cvHomeTwo, imgHomeEight, imgHomeFive, imgHomeFour, imgHomeNine, imgHomeOne, imgHomeSeven,
          imgHomeSix, imgHomeTen, imgHomeThree, imgHomeTwo, txtHomeEight, txtHomeEightNew,
          txtHomeFive, txtHomeFiveNew, txtHomeFour, txtHomeFourNew, txtHomeNine, txtHomeNineNew,
          txtHomeOne, txtHomeOneNew, txtHomeSeven, txtHomeSevenNew, txtHomeSix, txtHomeSixNew,
          txtHomeTen, txtHomeTenNew, txtHomeThree, txtHomeThreeNew, txtHomeTwo, txtHomeTwoNew);
    }
    // Reached only through a break, so id holds the first missing id; getResourceName turns it
    // into text of the form package:type/entry, for example ending in id/cv_Home_Eight when the
    // first card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an exception, not a null return, so callers can never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
