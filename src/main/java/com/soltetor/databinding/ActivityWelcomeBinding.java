/*
 * Binds the welcome layout, whose LinearLayout root holds one required button, so callers reach
 * that button through a final field after inflate or bind.
 */
package com.soltetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltetor.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnWelcomeContinue;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnWelcomeContinue) {
    this.rootView = rootView;
    this.btnWelcomeContinue = btnWelcomeContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, when asked, is done by addView after
    // inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // With a single lookup, the only id the error can ever name is btn_Welcome_Continue.
    int id;
    missingId: {
      id = R.id.btn_Welcome_Continue;
      AppCompatButton btnWelcomeContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcomeContinue == null) {
        break missingId;
      }

      // Casting the root assumes the layout's root is a LinearLayout; any other type fails with
      // ClassCastException.
      return new ActivityWelcomeBinding((LinearLayout) rootView, btnWelcomeContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
