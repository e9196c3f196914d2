/*
 * Binds the workout_setting_switch_cell layout, a ConstraintLayout root holding a SwitchCompat and
 * a text view, into final typed fields. inflate inflates the layout and passes the root to bind,
 * which finds both children by ID and throws naming the first one missing, so a built binding
 * always has both views.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class WorkoutSettingSwitchCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final AppCompatTextView tvKey;

  private WorkoutSettingSwitchCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat toggleSwitch, @NonNull AppCompatTextView tvKey) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSettingSwitchCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSettingSwitchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the cell root; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.workout_setting_switch_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSettingSwitchCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id holding that view's ID; toggleSwitch is checked first, so
    // if both are absent the error names toggleSwitch.
    missingId: {
      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.tvKey;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown
      // here.
      return new WorkoutSettingSwitchCellBinding((ConstraintLayout) rootView, toggleSwitch, tvKey);
    }
    // Names the missing view in package:type/entry form so the NullPointerException message
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
