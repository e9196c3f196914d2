/*
 * Binds the cardio_card_header layout, checking that its three required children exist under a
 * ConstraintLayout root and exposing them as final fields. The inflate overloads inflate the
 * layout and hand the root to bind. bind does all the lookups and throws at the first child it
 * cannot find.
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

public final class CardioCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View view4;

  @NonNull
  public final AppCompatImageView workoutDarkDot;

  private CardioCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView title, @NonNull View view4,
      @NonNull AppCompatImageView workoutDarkDot) {
    this.rootView = rootView;
    this.title = title;
    this.view4 = view4;
    this.workoutDarkDot = workoutDarkDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardioCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardioCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view, so the root is attached at most once,
    // by the addView below.
    View root = inflater.inflate(R.layout.cardio_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardioCardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups go title, view4, workout_dark_dot; that order decides which ID the error names when
    // more than one is missing.
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.workout_dark_dot;
      AppCompatImageView workoutDarkDot = ViewBindings.findChildViewById(rootView, id);
      if (workoutDarkDot == null) {
        break missingId;
      }

      // All three lookups passed, so every field is non-null; the root still has to be a
      // ConstraintLayout for the cast to succeed.
      return new CardioCardHeaderBinding((ConstraintLayout) rootView, title, view4, workoutDarkDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
