/*
 * Holds direct references to the views of the workout_delegate layout so callers can reach them
 * without repeated id lookups. An instance comes either from one of the two inflate methods or
 * from passing an already inflated root to bind. Both paths end in bind, which finds each required
 * child by id, stops at the first one absent, and hands all of them to the private constructor.
 * The root must be a CardView, and every public field is set once in the constructor and never
 * reassigned.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so generic code can call getRoot to obtain the inflated CardView;
 * instances are only created inside bind, since the constructor is private.
 */
public final class WorkoutDelegateBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the passed root to CardView, so a root
   * of another type fails there with a ClassCastException before any binding exists.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public field is final and filled from a successful lookup in bind, so none is null on a
   * constructed binding; each is a descendant of rootView found by its R.id entry.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView bodyPart;

  @NonNull
  public final AppCompatButton browseWorkouts;

  @NonNull
  public final ConstraintLayout clNoWorkout;

  @NonNull
  public final ConstraintLayout clRestDay;

  @NonNull
  public final ConstraintLayout clWorkout;

  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatTextView duration;

  /**
   * fakeBg, gradientBefore and vWorkoutProgressBar are typed as plain View, so any view class
   * carrying those ids satisfies the lookup.
   */
  @NonNull
  public final View fakeBg;

  @NonNull
  public final View gradientBefore;

  @NonNull
  public final AppCompatTextView impactedPart;

  @NonNull
  public final AppCompatImageView ivImapactedBodyPart;

  @NonNull
  public final AppCompatImageView ivOverlayGlossNoWorkout;

  @NonNull
  public final AppCompatImageView ivOverlayGlossRest;

  @NonNull
  public final AppCompatImageView ivOverlayGlossWorkout;

  @NonNull
  public final AppCompatImageView ivOverlayIcon;

  @NonNull
  public final AppCompatImageView ivOverlayIconNoWorkout;

  @NonNull
  public final AppCompatImageView ivOverlayIconRest;

  @NonNull
  public final AppCompatImageView ivPic;

  /**
   * option1, option2 and option3 each come as a group of four views (a text view, a
   * MaterialCardView, an image view and a ProgressBar), and bind looks them up group by group in
   * that order.
   */
  @NonNull
  public final AppCompatTextView option1;

  @NonNull
  public final MaterialCardView option1Card;

  @NonNull
  public final AppCompatImageView option1Image;

  @NonNull
  public final ProgressBar option1WorkoutProgress;

  @NonNull
  public final AppCompatTextView option2;

  @NonNull
  public final MaterialCardView option2Card;

  @NonNull
  public final AppCompatImageView option2Image;

  @NonNull
  public final ProgressBar option2WorkoutProgress;

  @NonNull
  public final AppCompatTextView option3;

  @NonNull
  public final MaterialCardView option3Card;

  @NonNull
  public final AppCompatImageView option3Image;

  @NonNull
  public final ProgressBar option3WorkoutProgress;

  @NonNull
  public final AppCompatTextView optionalTv;

  @NonNull
  public final AppCompatTextView tvNoWorkout;

  @NonNull
  public final AppCompatTextView tvNoWorkoutAssigned;

  @NonNull
  public final AppCompatTextView tvNoWorkoutAssignedLabel;

  @NonNull
  public final AppCompatTextView tvRestDay;

  @NonNull
  public final View vWorkoutProgressBar;

  @NonNull
  public final ConstraintLayout viewMoreContainer;

  @NonNull
  public final AppCompatTextView viewOptions;

  @NonNull
  public final ProgressBar workoutFatProgress;

  @NonNull
  public final AppCompatTextView workoutHeader;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child, so this
   * field and getRoot() return the identical CardView.
   */
  @NonNull
  public final CardView workoutLayout;

  /**
   * Only stores its arguments and checks nothing itself; it relies on bind having verified that
   * every view is present.
   */
  private WorkoutDelegateBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView bodyPart, @NonNull AppCompatButton browseWorkouts,
      @NonNull ConstraintLayout clNoWorkout, @NonNull ConstraintLayout clRestDay,
      @NonNull ConstraintLayout clWorkout, @NonNull AppCompatTextView distance,
      @NonNull AppCompatTextView duration, @NonNull View fakeBg, @NonNull View gradientBefore,
      @NonNull AppCompatTextView impactedPart, @NonNull AppCompatImageView ivImapactedBodyPart,
      @NonNull AppCompatImageView ivOverlayGlossNoWorkout,
      @NonNull AppCompatImageView ivOverlayGlossRest,
      @NonNull AppCompatImageView ivOverlayGlossWorkout,
      @NonNull AppCompatImageView ivOverlayIcon,
      @NonNull AppCompatImageView ivOverlayIconNoWorkout,
      @NonNull AppCompatImageView ivOverlayIconRest, @NonNull AppCompatImageView ivPic,
      @NonNull AppCompatTextView option1, @NonNull MaterialCardView option1Card,
      @NonNull AppCompatImageView option1Image, @NonNull ProgressBar option1WorkoutProgress,
      @NonNull AppCompatTextView option2, @NonNull MaterialCardView option2Card,
      @NonNull AppCompatImageView option2Image, @NonNull ProgressBar option2WorkoutProgress,
      @NonNull AppCompatTextView option3, @NonNull MaterialCardView option3Card,
      @NonNull AppCompatImageView option3Image, @NonNull ProgressBar option3WorkoutProgress,
      @NonNull AppCompatTextView optionalTv, @NonNull AppCompatTextView tvNoWorkout,
      @NonNull AppCompatTextView tvNoWorkoutAssigned,
      @NonNull AppCompatTextView tvNoWorkoutAssignedLabel, @NonNull AppCompatTextView tvRestDay,
      @NonNull View vWorkoutProgressBar, @NonNull ConstraintLayout viewMoreContainer,
      @NonNull AppCompatTextView viewOptions, @NonNull ProgressBar workoutFatProgress,
      @NonNull AppCompatTextView workoutHeader, @NonNull CardView workoutLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bodyPart = bodyPart;
    this.browseWorkouts = browseWorkouts;
    this.clNoWorkout = clNoWorkout;
    this.clRestDay = clRestDay;
    this.clWorkout = clWorkout;
    this.distance = distance;
    this.duration = duration;
    this.fakeBg = fakeBg;
    this.gradientBefore = gradientBefore;
    this.impactedPart = impactedPart;
    this.ivImapactedBodyPart = ivImapactedBodyPart;
    this.ivOverlayGlossNoWorkout = ivOverlayGlossNoWorkout;
    this.ivOverlayGlossRest = ivOverlayGlossRest;
    this.ivOverlayGlossWorkout = ivOverlayGlossWorkout;
    this.ivOverlayIcon = ivOverlayIcon;
    this.ivOverlayIconNoWorkout = ivOverlayIconNoWorkout;
    this.ivOverlayIconRest = ivOverlayIconRest;
    this.ivPic = ivPic;
    this.option1 = option1;
    this.option1Card = option1Card;
    this.option1Image = option1Image;
    this.option1WorkoutProgress = option1WorkoutProgress;
    this.option2 = option2;
    this.option2Card = option2Card;
    this.option2Image = option2Image;
    this.option2WorkoutProgress = option2WorkoutProgress;
    this.option3 = option3;
    this.option3Card = option3Card;
    this.option3Image = option3Image;
    this.option3WorkoutProgress = option3WorkoutProgress;
    this.optionalTv = optionalTv;
    this.tvNoWorkout = tvNoWorkout;
    this.tvNoWorkoutAssigned = tvNoWorkoutAssigned;
    this.tvNoWorkoutAssignedLabel = tvNoWorkoutAssignedLabel;
    this.tvRestDay = tvRestDay;
    this.vWorkoutProgressBar = vWorkoutProgressBar;
    this.viewMoreContainer = viewMoreContainer;
    this.viewOptions = viewOptions;
    this.workoutFatProgress = workoutFatProgress;
    this.workoutHeader = workoutHeader;
    this.workoutLayout = workoutLayout;
  }

  /**
   * Returns the CardView that bind received, the same instance as workoutLayout.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML have no parent to build
   * LayoutParams from, and the returned root is not attached anywhere.
   */
  @NonNull
  public static WorkoutDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build matching LayoutParams
    // from the root's layout attributes without adding the view; adding is done separately below.
    View root = inflater.inflate(R.layout.workout_delegate, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here; the
    // view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all id lookups after inflation; if a view is missing it throws, and a root
    // already attached above stays in the parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as that root is a CardView whose descendants
   * carry every id looked up below.
   */
  @NonNull
  public static WorkoutDelegateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the id
    // that failed; the return inside the block is the only way out that skips the throw.
    missingId: {
      // Lookups run in field order and stop at the first absent view, so later ones are not
      // checked; e.g. if barrier is found but bodyPart is not, id is R.id.bodyPart at the break
      // and the message names bodyPart even if other ids are missing too.
      id = R.id.barrier;
      // findChildViewById searches below rootView rather than matching rootView itself, and its
      // generic result is cast to the variable's type, so a view of another class under this id
      // fails with a ClassCastException rather than a break.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bodyPart;
      AppCompatTextView bodyPart = ViewBindings.findChildViewById(rootView, id);
      if (bodyPart == null) {
        break missingId;
      }

      id = R.id.browseWorkouts;
      AppCompatButton browseWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (browseWorkouts == null) {
        break missingId;
      }

      id = R.id.cl_no_workout;
      ConstraintLayout clNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (clNoWorkout == null) {
        break missingId;
      }

      id = R.id.cl_rest_day;
      ConstraintLayout clRestDay = ViewBindings.findChildViewById(rootView, id);
      if (clRestDay == null) {
        break missingId;
      }

      id = R.id.cl_workout;
      ConstraintLayout clWorkout = ViewBindings.findChildViewById(rootView, id);
      if (clWorkout == null) {
        break missingId;
      }

      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Typed as View, so this check only tests that some view with the id exists.
      id = R.id.fakeBg;
      View fakeBg = ViewBindings.findChildViewById(rootView, id);
      if (fakeBg == null) {
        break missingId;
      }

      id = R.id.gradient_before;
      View gradientBefore = ViewBindings.findChildViewById(rootView, id);
      if (gradientBefore == null) {
        break missingId;
      }

      id = R.id.impactedPart;
      AppCompatTextView impactedPart = ViewBindings.findChildViewById(rootView, id);
      if (impactedPart == null) {
        break missingId;
      }

      id = R.id.ivImapactedBodyPart;
      AppCompatImageView ivImapactedBodyPart = ViewBindings.findChildViewById(rootView, id);
      if (ivImapactedBodyPart == null) {
        break missingId;
      }

      id = R.id.iv_overlay_gloss_no_workout;
      AppCompatImageView ivOverlayGlossNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGlossNoWorkout == null) {
        break missingId;
      }

      id = R.id.iv_overlay_gloss_rest;
      AppCompatImageView ivOverlayGlossRest = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGlossRest == null) {
        break missingId;
      }

      id = R.id.iv_overlay_gloss_workout;
      AppCompatImageView ivOverlayGlossWorkout = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGlossWorkout == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon;
      AppCompatImageView ivOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIcon == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon_no_workout;
      AppCompatImageView ivOverlayIconNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIconNoWorkout == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon_rest;
      AppCompatImageView ivOverlayIconRest = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIconRest == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The three option groups are checked in full one after another, so a missing view in
      // option1 is reported before any missing view in option2 or option3.
      id = R.id.option1;
      AppCompatTextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option1Card;
      MaterialCardView option1Card = ViewBindings.findChildViewById(rootView, id);
      if (option1Card == null) {
        break missingId;
      }

      id = R.id.option1Image;
      AppCompatImageView option1Image = ViewBindings.findChildViewById(rootView, id);
      if (option1Image == null) {
        break missingId;
      }

      id = R.id.option1WorkoutProgress;
      ProgressBar option1WorkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (option1WorkoutProgress == null) {
        break missingId;
      }

      id = R.id.option2;
      AppCompatTextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option2Card;
      MaterialCardView option2Card = ViewBindings.findChildViewById(rootView, id);
      if (option2Card == null) {
        break missingId;
      }

      id = R.id.option2Image;
      AppCompatImageView option2Image = ViewBindings.findChildViewById(rootView, id);
      if (option2Image == null) {
        break missingId;
      }

      id = R.id.option2WorkoutProgress;
      ProgressBar option2WorkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (option2WorkoutProgress == null) {
        break missingId;
      }

      id = R.id.option3;
      AppCompatTextView option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option3Card;
      MaterialCardView option3Card = ViewBindings.findChildViewById(rootView, id);
      if (option3Card == null) {
        break missingId;
      }

      id = R.id.option3Image;
      AppCompatImageView option3Image = ViewBindings.findChildViewById(rootView, id);
      if (option3Image == null) {
        break missingId;
      }

      id = R.id.option3WorkoutProgress;
      ProgressBar option3WorkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (option3WorkoutProgress == null) {
        break missingId;
      }

      id = R.id.optionalTv;
      AppCompatTextView optionalTv = ViewBindings.findChildViewById(rootView, id);
      if (optionalTv == null) {
        break missingId;
      }

      id = R.id.tv_no_workout;
      AppCompatTextView tvNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWorkout == null) {
        break missingId;
      }

      id = R.id.tv_no_workout_assigned;
      AppCompatTextView tvNoWorkoutAssigned = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWorkoutAssigned == null) {
        break missingId;
      }

      id = R.id.tv_no_workout_assigned_label;
      AppCompatTextView tvNoWorkoutAssignedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWorkoutAssignedLabel == null) {
        break missingId;
      }

      id = R.id.tv_rest_day;
      AppCompatTextView tvRestDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRestDay == null) {
        break missingId;
      }

      id = R.id.vWorkoutProgressBar;
      View vWorkoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutProgressBar == null) {
        break missingId;
      }

      id = R.id.viewMoreContainer;
      ConstraintLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      id = R.id.viewOptions;
      AppCompatTextView viewOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewOptions == null) {
        break missingId;
      }

      id = R.id.workoutFatProgress;
      ProgressBar workoutFatProgress = ViewBindings.findChildViewById(rootView, id);
      if (workoutFatProgress == null) {
        break missingId;
      }

      id = R.id.workoutHeader;
      AppCompatTextView workoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (workoutHeader == null) {
        break missingId;
      }

      // No lookup for this one: the root is cast directly, so a non-CardView root throws
      // ClassCastException here, after all the child lookups have already succeeded.
      CardView workoutLayout = (CardView) rootView;

      // Reached only when every lookup above returned non-null, which is what lets each field be
      // marked NonNull.
      return new WorkoutDelegateBinding((CardView) rootView, barrier, bodyPart, browseWorkouts,
          clNoWorkout, clRestDay, clWorkout, distance, duration, fakeBg, gradientBefore,
          impactedPart, ivImapactedBodyPart, ivOverlayGlossNoWorkout, ivOverlayGlossRest,
          ivOverlayGlossWorkout, ivOverlayIcon, ivOverlayIconNoWorkout, ivOverlayIconRest, ivPic,
          option1, option1Card, option1Image, option1WorkoutProgress, option2, option2Card,
          option2Image, option2WorkoutProgress, option3, option3Card, option3Image,
          option3WorkoutProgress, optionalTv, tvNoWorkout, tvNoWorkoutAssigned,
          tvNoWorkoutAssignedLabel, tvRestDay, vWorkoutProgressBar, viewMoreContainer, viewOptions,
          workoutFatProgress, workoutHeader, workoutLayout);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message; it
    // throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
