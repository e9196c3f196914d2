/*
 * Wraps the workout_detail_card_seperator layout, whose root view is itself the separator, so bind
 * does no child lookups and accepts a root of any View type. Both getRoot and vCardSeparator
 * return that same view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class WorkoutDetailCardSeperatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vCardSeparator;

  private WorkoutDetailCardSeperatorBinding(@NonNull View rootView,
      @NonNull View vCardSeparator) {
    this.rootView = rootView;
    this.vCardSeparator = vCardSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailCardSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailCardSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_detail_card_seperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailCardSeperatorBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The separator is the root itself, not a child found by id, so this binding cannot fail on a
    // missing view.
    View vCardSeparator = (View) rootView;

    return new WorkoutDetailCardSeperatorBinding(rootView, vCardSeparator);
  }
}
