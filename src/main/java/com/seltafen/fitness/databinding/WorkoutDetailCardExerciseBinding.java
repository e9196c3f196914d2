/*
 * Connects the views of the workout_detail_card_exercise layout to typed, final fields so callers
 * can use them without looking each one up. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind finds each child by id, uses the root itself for
 * clExerciseLayout, and hands all of them to the private constructor. The object only holds
 * references into the tree, so changes made through its fields show on screen. When the tree was
 * inflated some other way, callers can pass its root to bind directly.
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
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every field is set once in the constructor and never reassigned, so a binding stays tied to the
 * single tree it was built from; a new tree needs a new binding.
 */
public final class WorkoutDetailCardExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton altCTA;

  @NonNull
  public final View bVerticalBar;

  @NonNull
  public final ConstraintLayout clExerciseLayout;

  @NonNull
  public final ConstraintLayout clRepsLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSelectedIcon;

  @NonNull
  public final View selectedBg;

  @NonNull
  public final View tVerticalBar;

  @NonNull
  public final AppCompatTextView tvExerciseName;

  @NonNull
  public final AppCompatTextView tvExerciseReps;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final ConstraintLayout tvLayoutInfo;

  @NonNull
  public final View vSelectedBg;

  /**
   * Private, so instances come only from bind after every required view has been found; the
   * parameter order must match the argument order of the call in bind.
   */
  private WorkoutDetailCardExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton altCTA, @NonNull View bVerticalBar,
      @NonNull ConstraintLayout clExerciseLayout, @NonNull ConstraintLayout clRepsLayout,
      @NonNull View divider, @NonNull MaterialCardView holderImage,
      @NonNull ConstraintLayout iconContainer, @NonNull AppCompatImageView infoIcon,
      @NonNull ShapeableImageView ivIcon, @NonNull AppCompatImageView ivSelectedIcon,
      @NonNull View selectedBg, @NonNull View tVerticalBar, @NonNull AppCompatTextView tvExerciseName,
      @NonNull AppCompatTextView tvExerciseReps, @NonNull AppCompatTextView tvLabel,
      @NonNull ConstraintLayout tvLayoutInfo, @NonNull View vSelectedBg) {
    this.rootView = rootView;
    this.altCTA = altCTA;
    this.bVerticalBar = bVerticalBar;
    this.clExerciseLayout = clExerciseLayout;
    this.clRepsLayout = clRepsLayout;
    this.divider = divider;
    this.holderImage = holderImage;
    this.iconContainer = iconContainer;
    this.infoIcon = infoIcon;
    this.ivIcon = ivIcon;
    this.ivSelectedIcon = ivSelectedIcon;
    this.selectedBg = selectedBg;
    this.tVerticalBar = tVerticalBar;
    this.tvExerciseName = tvExerciseName;
    this.tvExerciseReps = tvExerciseReps;
    this.tvLabel = tvLabel;
    this.tvLayoutInfo = tvLayoutInfo;
    this.vSelectedBg = vSelectedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailCardExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailCardExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always with false, then adds the view by hand; the parent still lets the
    // inflater build fitting layout params. If attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.workout_detail_card_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailCardExerciseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, while success
    // returns from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.altCTA;
      FDButton altCTA = ViewBindings.findChildViewById(rootView, id);
      if (altCTA == null) {
        break missingId;
      }

      id = R.id.bVerticalBar;
      View bVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (bVerticalBar == null) {
        break missingId;
      }

      // No lookup here: the field is the root itself, so it can never be missing, and this step
      // does not change id.
      ConstraintLayout clExerciseLayout = (ConstraintLayout) rootView;

      id = R.id.clRepsLayout;
      ConstraintLayout clRepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRepsLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectedIcon;
      AppCompatImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = R.id.selectedBg;
      View selectedBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBg == null) {
        break missingId;
      }

      id = R.id.tVerticalBar;
      View tVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (tVerticalBar == null) {
        break missingId;
      }

      id = R.id.tvExerciseName;
      AppCompatTextView tvExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseName == null) {
        break missingId;
      }

      id = R.id.tvExerciseReps;
      AppCompatTextView tvExerciseReps = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseReps == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLayoutInfo;
      ConstraintLayout tvLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutInfo == null) {
        break missingId;
      }

      id = R.id.vSelectedBg;
      View vSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedBg == null) {
        break missingId;
      }

      // At this point all seventeen lookups have returned non-null views, so every constructor
      // argument meets its @NonNull contract.
      return new WorkoutDetailCardExerciseBinding((ConstraintLayout) rootView, altCTA,
          bVerticalBar, clExerciseLayout, clRepsLayout, divider, holderImage, iconContainer,
          infoIcon, ivIcon, ivSelectedIcon, selectedBg, tVerticalBar, tvExerciseName,
          tvExerciseReps, tvLabel, tvLayoutInfo, vSelectedBg);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces to callers as a NullPointerException carrying
    // that name, not as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
