/*
 * Binds the workout_detail_toolbar layout, whose root is a Toolbar, to typed fields for its back
 * button and date text. Both inflate overloads end in bind, which looks up the two children by ID
 * and throws a NullPointerException naming the first one absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class WorkoutDetailToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView toolbarBackButton;

  @NonNull
  public final AppCompatTextView toolbarDateText;

  /**
   * Holds the same Toolbar object as rootView; bind takes it from the root itself rather than
   * looking it up.
   */
  @NonNull
  public final Toolbar workoutDetailToolbar2;

  private WorkoutDetailToolbarBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView toolbarBackButton, @NonNull AppCompatTextView toolbarDateText,
      @NonNull Toolbar workoutDetailToolbar2) {
    this.rootView = rootView;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarDateText = toolbarDateText;
    this.workoutDetailToolbar2 = workoutDetailToolbar2;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the Toolbar root itself, which bind casts.
    View root = inflater.inflate(R.layout.workout_detail_toolbar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.toolbarBackButton;
      AppCompatImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarDateText;
      AppCompatTextView toolbarDateText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDateText == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView and would never return the root itself.
      Toolbar workoutDetailToolbar2 = (Toolbar) rootView;

      return new WorkoutDetailToolbarBinding((Toolbar) rootView, toolbarBackButton, toolbarDateText,
          workoutDetailToolbar2);
    }
    // id still holds whichever of the two child IDs was absent when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
