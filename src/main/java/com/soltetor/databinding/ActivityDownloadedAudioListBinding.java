/*
 * Gives typed access to the views of a downloaded-audio list screen, whose root is a
 * `CoordinatorLayout`. The `inflate` overloads build the tree and delegate to `bind`. `bind`
 * resolves each required view by ID in order and throws on the first one that is absent. Callers
 * therefore either get a holder whose fields are all non-null or get no holder at all.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

@SuppressWarnings("ALL")
public final class ActivityDownloadedAudioListBinding implements ViewBinding {
  /**
   * Not looked up by ID; `bind` casts the view it was given, so the bound tree's root must be a
   * `CoordinatorLayout`.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnDownloadedAudioDeleteAll;

  @NonNull
  public final AppCompatImageView imgCategoryBack;

  @NonNull
  public final LinearLayout layoutDownloadedAudio;

  @NonNull
  public final LinearLayout layoutDownloadedAudioEmptyHolder;

  @NonNull
  public final RecyclerView rvDownloadedAudio;

  @NonNull
  public final Toolbar toolbarCategory;

  @NonNull
  public final AppCompatTextView txtCategoryTitle;

  @NonNull
  public final AppCompatTextView txtDownloadedAudioSize;

  /**
   * Reachable only through `bind`, after all eight lookups have succeeded.
   */
  private ActivityDownloadedAudioListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnDownloadedAudioDeleteAll,
      @NonNull AppCompatImageView imgCategoryBack, @NonNull LinearLayout layoutDownloadedAudio,
      @NonNull LinearLayout layoutDownloadedAudioEmptyHolder,
      @NonNull RecyclerView rvDownloadedAudio, @NonNull Toolbar toolbarCategory,
      @NonNull AppCompatTextView txtCategoryTitle,
      @NonNull AppCompatTextView txtDownloadedAudioSize) {
    this.rootView = rootView;
    this.btnDownloadedAudioDeleteAll = btnDownloadedAudioDeleteAll;
    this.imgCategoryBack = imgCategoryBack;
    this.layoutDownloadedAudio = layoutDownloadedAudio;
    this.layoutDownloadedAudioEmptyHolder = layoutDownloadedAudioEmptyHolder;
    this.rvDownloadedAudio = rvDownloadedAudio;
    this.toolbarCategory = toolbarCategory;
    this.txtCategoryTitle = txtCategoryTitle;
    this.txtDownloadedAudioSize = txtDownloadedAudioSize;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadedAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadedAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be generated; attaching is always deferred to
    // the explicit `addView` below.
    View root = inflater.inflate(R.layout.activity_downloaded_audio_list, parent, false);
    // `parent` must not be null when `attachToParent` is true, since `addView` is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadedAudioListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the error path with `id`
    // naming the last lookup tried.
    missingId: {
      // Order matters for error reporting. If both the delete-all button and the recycler view
      // were missing, only the button's ID would be reported, because it is checked first.
      id = R.id.btn_Downloaded_Audio_DeleteAll;
      AppCompatButton btnDownloadedAudioDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadedAudioDeleteAll == null) {
        break missingId;
      }

      id = R.id.img_Category_Back;
      AppCompatImageView imgCategoryBack = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryBack == null) {
        break missingId;
      }

      id = R.id.layout_Downloaded_Audio;
      LinearLayout layoutDownloadedAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadedAudio == null) {
        break missingId;
      }

      id = R.id.layout_Downloaded_Audio_EmptyHolder;
      LinearLayout layoutDownloadedAudioEmptyHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadedAudioEmptyHolder == null) {
        break missingId;
      }

      id = R.id.rv_Downloaded_Audio;
      RecyclerView rvDownloadedAudio = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadedAudio == null) {
        break missingId;
      }

      id = R.id.toolbar_Category;
      Toolbar toolbarCategory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCategory == null) {
        break missingId;
      }

      id = R.id.txt_Category_Title;
      AppCompatTextView txtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      id = R.id.txt_Downloaded_Audio_Size;
      AppCompatTextView txtDownloadedAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadedAudioSize == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup has passed, so a wrong root type
      // surfaces as a `ClassCastException` only for otherwise complete layouts.
      return new ActivityDownloadedAudioListBinding((CoordinatorLayout) rootView,
          btnDownloadedAudioDeleteAll, imgCategoryBack, layoutDownloadedAudio,
          layoutDownloadedAudioEmptyHolder, rvDownloadedAudio, toolbarCategory, txtCategoryTitle,
          txtDownloadedAudioSize);
    }
    // Converts the numeric ID left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
