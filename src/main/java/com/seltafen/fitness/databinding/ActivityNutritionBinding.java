/*
 * Binds the activity_nutrition layout and exposes the flAddMeal frame found below its
 * ConstraintLayout root. inflate builds the view tree, and bind either returns the holder or
 * throws a NullPointerException naming the absent ID.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ActivityNutritionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAddMeal;

  private ActivityNutritionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAddMeal) {
    this.rootView = rootView;
    this.flAddMeal = flAddMeal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutritionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only provides layout params. When attachToParent is true
    // the view is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNutritionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the ID first lets the code after the labeled block report which lookup failed.
      id = R.id.flAddMeal;
      FrameLayout flAddMeal = ViewBindings.findChildViewById(rootView, id);
      if (flAddMeal == null) {
        break missingId;
      }

      // The root is cast only now, after the child is found, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ActivityNutritionBinding((ConstraintLayout) rootView, flAddMeal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
