/*
 * Wraps the card_buy_now layout and exposes a button and two Guideline views under a
 * ConstraintLayout root. Both inflate overloads lead into bind. bind looks up the button, then the
 * end guideline, then the start guideline, and builds the binding only when all three resolve.
 * Otherwise it throws with the first id it did not find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardBuyNowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBuyNow;

  /**
   * Guidelines are ConstraintLayout helpers that other views are positioned against. They are held
   * here because bind requires them, and a layout without either one fails to bind.
   */
  @NonNull
  public final Guideline glVerticalEnd16;

  @NonNull
  public final Guideline glVerticalStart16;

  private CardBuyNowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnBuyNow,
      @NonNull Guideline glVerticalEnd16, @NonNull Guideline glVerticalStart16) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.glVerticalEnd16 = glVerticalEnd16;
    this.glVerticalStart16 = glVerticalStart16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBuyNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned root as the card itself, even when a parent is
    // passed for layout params.
    View root = inflater.inflate(R.layout.card_buy_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBuyNowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      AppCompatButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      // Reached only after btnBuyNow is found. If this guideline is missing, the error names
      // gl_vertical_end_16 and the start guideline is never checked.
      id = R.id.gl_vertical_end_16;
      Guideline glVerticalEnd16 = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalEnd16 == null) {
        break missingId;
      }

      id = R.id.gl_vertical_start_16;
      Guideline glVerticalStart16 = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalStart16 == null) {
        break missingId;
      }

      return new CardBuyNowBinding((ConstraintLayout) rootView, btnBuyNow, glVerticalEnd16,
          glVerticalStart16);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
