/*
 * Binds the cardio_card_footer layout: a ConstraintLayout root and four required children, which
 * are one image, one text view and two plain views. Instances come only from bind, which is
 * reached directly or through either inflate overload. bind returns only when all four children
 * are found, so the public fields are set once and are never null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardioCardFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivWorkoutOutlineDot;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View vBelowBar;

  @NonNull
  public final View view5;

  private CardioCardFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivWorkoutOutlineDot, @NonNull AppCompatTextView title,
      @NonNull View vBelowBar, @NonNull View view5) {
    this.rootView = rootView;
    this.ivWorkoutOutlineDot = ivWorkoutOutlineDot;
    this.title = title;
    this.vBelowBar = vBelowBar;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardioCardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root carries no layout parameters from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardioCardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardio_card_footer, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than in the inflater, which was told not to attach; a true
      // flag with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardioCardFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If ivWorkoutOutlineDot and title are both absent, the break comes at the first check and the
    // error names only ivWorkoutOutlineDot.
    missingId: {
      id = R.id.ivWorkoutOutlineDot;
      AppCompatImageView ivWorkoutOutlineDot = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutOutlineDot == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBelowBar;
      View vBelowBar = ViewBindings.findChildViewById(rootView, id);
      if (vBelowBar == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      return new CardioCardFooterBinding((ConstraintLayout) rootView, ivWorkoutOutlineDot, title,
          vBelowBar, view5);
    }
    // This line is reached only by a break, so id names the view that could not be found, never
    // one that was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
