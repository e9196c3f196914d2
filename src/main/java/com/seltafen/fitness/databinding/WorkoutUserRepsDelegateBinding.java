/*
 * Binds the workout_user_reps_delegate layout into one object with a final typed field per child
 * view, for code that fills or reacts to those views. The inflate methods inflate the layout,
 * optionally attach it, and pass the root to bind. bind looks up ten children by ID in a fixed
 * order, stops at the first that is absent, and throws naming it. The root must be a
 * ConstraintLayout; it is not looked up but assigned directly to clExerciseLayout, so that field
 * and getRoot return the same object.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class WorkoutUserRepsDelegateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton addBtn;

  @NonNull
  public final ConstraintLayout clExerciseLayout;

  @NonNull
  public final ConstraintLayout clRepsLayout;

  @NonNull
  public final LinearLayout clUserRepsLayout;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final View tVerticalBar;

  @NonNull
  public final AppCompatTextView tvExerciseReps;

  @NonNull
  public final AppCompatTextView tvExerciseType;

  @NonNull
  public final ConstraintLayout tvLayoutInfo;

  @NonNull
  public final View vVerticalBar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WorkoutUserRepsDelegateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton addBtn, @NonNull ConstraintLayout clExerciseLayout,
      @NonNull ConstraintLayout clRepsLayout, @NonNull LinearLayout clUserRepsLayout,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout layoutContainer,
      @NonNull View tVerticalBar, @NonNull AppCompatTextView tvExerciseReps,
      @NonNull AppCompatTextView tvExerciseType, @NonNull ConstraintLayout tvLayoutInfo,
      @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.clExerciseLayout = clExerciseLayout;
    this.clRepsLayout = clRepsLayout;
    this.clUserRepsLayout = clUserRepsLayout;
    this.ivIcon = ivIcon;
    this.layoutContainer = layoutContainer;
    this.tVerticalBar = tVerticalBar;
    this.tvExerciseReps = tvExerciseReps;
    this.tvExerciseType = tvExerciseType;
    this.tvLayoutInfo = tvLayoutInfo;
    this.vVerticalBar = vVerticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutUserRepsDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutUserRepsDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.workout_user_reps_delegate, parent, false);
    // attachToParent true with a null parent would make the addView below throw, so callers pass a
    // parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutUserRepsDelegateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below sets id first, then breaks out of this block if the view is absent, so id
    // always names the first missing view.
    missingId: {
      id = R.id.addBtn;
      FDButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // The root is cast here, right after the addBtn lookup, so a root of another type throws
      // ClassCastException before any later child is checked.
      ConstraintLayout clExerciseLayout = (ConstraintLayout) rootView;

      id = R.id.clRepsLayout;
      ConstraintLayout clRepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRepsLayout == null) {
        break missingId;
      }

      id = R.id.clUserRepsLayout;
      LinearLayout clUserRepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUserRepsLayout == null) {
        break missingId;
      }

      // Example: if ivIcon is absent but addBtn, clRepsLayout and clUserRepsLayout were found, the
      // break leaves id at R.id.ivIcon and the exception names an ID ending in id/ivIcon.
      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tVerticalBar;
      View tVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (tVerticalBar == null) {
        break missingId;
      }

      id = R.id.tvExerciseReps;
      AppCompatTextView tvExerciseReps = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseReps == null) {
        break missingId;
      }

      id = R.id.tvExerciseType;
      AppCompatTextView tvExerciseType = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseType == null) {
        break missingId;
      }

      id = R.id.tvLayoutInfo;
      ConstraintLayout tvLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutInfo == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups return views; the root goes in as rootView and, through
      // the earlier cast, as clExerciseLayout.
      return new WorkoutUserRepsDelegateBinding((ConstraintLayout) rootView, addBtn, clExerciseLayout,
          clRepsLayout, clUserRepsLayout, ivIcon, layoutContainer, tVerticalBar, tvExerciseReps,
          tvExerciseType, tvLayoutInfo, vVerticalBar);
    }
    // getResourceName turns the ID into its package:type/entry name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
