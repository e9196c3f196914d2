/*
 * Wraps the card_exercise_instruction_item layout and exposes a plain View named bar and two text
 * views, pointNoText and instructionDescText, under a ConstraintLayout root. Callers reach it
 * through inflate or bind. bind resolves bar, then instructionDescText, then pointNoText, and
 * creates the binding only when all three exist, so holders of an instance can use every field
 * without null checks.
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

public final class CardExerciseInstructionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so only generic View methods are available on it. bind still requires it to
   * be present.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final AppCompatTextView instructionDescText;

  @NonNull
  public final AppCompatTextView pointNoText;

  private CardExerciseInstructionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull AppCompatTextView instructionDescText, @NonNull AppCompatTextView pointNoText) {
    this.rootView = rootView;
    this.bar = bar;
    this.instructionDescText = instructionDescText;
    this.pointNoText = pointNoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardExerciseInstructionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardExerciseInstructionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root itself, which is what bind expects.
    // Attaching is left to the check below.
    View root = inflater.inflate(R.layout.card_exercise_instruction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardExerciseInstructionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // bar is checked first, so a layout missing both bar and pointNoText reports only bar.
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.instructionDescText;
      AppCompatTextView instructionDescText = ViewBindings.findChildViewById(rootView, id);
      if (instructionDescText == null) {
        break missingId;
      }

      id = R.id.pointNoText;
      AppCompatTextView pointNoText = ViewBindings.findChildViewById(rootView, id);
      if (pointNoText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new CardExerciseInstructionItemBinding((ConstraintLayout) rootView, bar,
          instructionDescText, pointNoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
