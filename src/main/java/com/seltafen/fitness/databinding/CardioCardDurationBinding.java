/*
 * Holds typed references to the five child views of the cardio_card_duration layout, whose root is
 * a ConstraintLayout. Both inflate overloads funnel into bind, and bind can also be called on a
 * view inflated elsewhere. bind finds every required child before it builds the object, so a
 * returned instance has no null field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardioCardDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvHours;

  @NonNull
  public final AppCompatTextView tvMinutes;

  @NonNull
  public final AppCompatTextView tvSeconds;

  @NonNull
  public final AppCompatTextView tvSuffix;

  @NonNull
  public final View vVerticalBar;

  private CardioCardDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvHours, @NonNull AppCompatTextView tvMinutes,
      @NonNull AppCompatTextView tvSeconds, @NonNull AppCompatTextView tvSuffix,
      @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.tvSuffix = tvSuffix;
    this.vVerticalBar = vVerticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardioCardDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardioCardDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; parent only supplies layout parameters, and the
    // addView below does any attaching. With a null parent, attachToParent must be false, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.cardio_card_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardioCardDurationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and only the first gap is reported: if tv_hours is found but
    // tv_minutes is not, id holds R.id.tv_minutes when the block is left.
    missingId: {
      id = R.id.tv_hours;
      AppCompatTextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_minutes;
      AppCompatTextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tv_seconds;
      AppCompatTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.tv_suffix;
      AppCompatTextView tvSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvSuffix == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root throws ClassCastException here
      // instead of the missing-view error.
      return new CardioCardDurationBinding((ConstraintLayout) rootView, tvHours, tvMinutes,
          tvSeconds, tvSuffix, vVerticalBar);
    }
    // getResourceName gives the package:type/entry form, so in the case above the message reads
    // "Missing required view with ID: <package>:id/tv_minutes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
