/*
 * Wraps the view tree of the fragment_cardio_progress layout and keeps typed references to its
 * chronometer, timer and rotation texts, two progress views, pause and edit icons, the
 * next-exercise row and three Space views. inflate builds the tree and passes its root to bind,
 * which can also be called on an existing root. bind looks up each child in a fixed order, stops
 * at the first that is absent and throws with its resource name, so a returned binding has every
 * field non-null. The root is stored twice: privately for getRoot and publicly as
 * constraintLayout. Every field is final and set only through the private constructor.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.CircleProgressbar;

public final class FragmentCardioProgressBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public constraintLayout field holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Not a child view: bind stores the cast root here, so it and getRoot give the same instance.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatTextView exerciseName;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView liisPause;

  @NonNull
  public final AppCompatTextView nextExercise;

  @NonNull
  public final AppCompatImageView nextExerciseBtn;

  @NonNull
  public final AppCompatTextView nextExerciseDuration;

  @NonNull
  public final AppCompatTextView nextExerciseDurationSuffix;

  @NonNull
  public final View nextExerciseView;

  @NonNull
  public final View nextExerciseViewLine;

  @NonNull
  public final AppCompatImageView pause;

  @NonNull
  public final CircleProgressbar progress;

  @NonNull
  public final View progressView;

  /**
   * The Space views are required like any other child, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final ProgressBar totalProgress;

  @NonNull
  public final AppCompatTextView tvCompleteText;

  @NonNull
  public final AppCompatTextView tvRotationSuffix;

  @NonNull
  public final AppCompatTextView tvRotationText;

  @NonNull
  public final AppCompatTextView tvTimer;

  private FragmentCardioProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatTextView exerciseName, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView liisPause, @NonNull AppCompatTextView nextExercise,
      @NonNull AppCompatImageView nextExerciseBtn,
      @NonNull AppCompatTextView nextExerciseDuration,
      @NonNull AppCompatTextView nextExerciseDurationSuffix, @NonNull View nextExerciseView,
      @NonNull View nextExerciseViewLine, @NonNull AppCompatImageView pause,
      @NonNull CircleProgressbar progress, @NonNull View progressView, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull ProgressBar totalProgress,
      @NonNull AppCompatTextView tvCompleteText, @NonNull AppCompatTextView tvRotationSuffix,
      @NonNull AppCompatTextView tvRotationText, @NonNull AppCompatTextView tvTimer) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.constraintLayout = constraintLayout;
    this.exerciseName = exerciseName;
    this.ivEdit = ivEdit;
    this.liisPause = liisPause;
    this.nextExercise = nextExercise;
    this.nextExerciseBtn = nextExerciseBtn;
    this.nextExerciseDuration = nextExerciseDuration;
    this.nextExerciseDurationSuffix = nextExerciseDurationSuffix;
    this.nextExerciseView = nextExerciseView;
    this.nextExerciseViewLine = nextExerciseViewLine;
    this.pause = pause;
    this.progress = progress;
    this.progressView = progressView;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.totalProgress = totalProgress;
    this.tvCompleteText = tvCompleteText;
    this.tvRotationSuffix = tvRotationSuffix;
    this.tvRotationText = tvRotationText;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardioProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so the view is added at
    // most once.
    View root = inflater.inflate(R.layout.fragment_cardio_progress, parent, false);
    // A true attachToParent needs a non-null parent, as the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    // id keeps the id of the last lookup, so a break leaves it naming the missing view. With
    // chronometer and tvTimer both absent, only chronometer is reported, since it is checked
    // first.
    missingId: {
      id = R.id.chronometer;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // this id throws ClassCastException here instead of the missing-view error.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another class throws ClassCastException before
      // the remaining checks.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.exerciseName;
      AppCompatTextView exerciseName = ViewBindings.findChildViewById(rootView, id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // liisPause and pause are looked up separately under their own ids, so the layout must
      // contain both.
      id = R.id.liisPause;
      AppCompatImageView liisPause = ViewBindings.findChildViewById(rootView, id);
      if (liisPause == null) {
        break missingId;
      }

      id = R.id.nextExercise;
      AppCompatTextView nextExercise = ViewBindings.findChildViewById(rootView, id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.nextExerciseBtn;
      AppCompatImageView nextExerciseBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseBtn == null) {
        break missingId;
      }

      id = R.id.nextExerciseDuration;
      AppCompatTextView nextExerciseDuration = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseDuration == null) {
        break missingId;
      }

      id = R.id.nextExerciseDurationSuffix;
      AppCompatTextView nextExerciseDurationSuffix = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseDurationSuffix == null) {
        break missingId;
      }

      id = R.id.nextExerciseView;
      View nextExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseView == null) {
        break missingId;
      }

      id = R.id.nextExerciseViewLine;
      View nextExerciseViewLine = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseViewLine == null) {
        break missingId;
      }

      id = R.id.pause;
      AppCompatImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress must be a CircleProgressbar, while totalProgress further down must be a plain
      // ProgressBar; each type is fixed by its assignment.
      CircleProgressbar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressView;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The three Space lookups run in numeric order, so if several are missing the
      // lowest-numbered one is named.
      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.totalProgress;
      ProgressBar totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.tvCompleteText;
      AppCompatTextView tvCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteText == null) {
        break missingId;
      }

      id = R.id.tvRotationSuffix;
      AppCompatTextView tvRotationSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvRotationSuffix == null) {
        break missingId;
      }

      id = R.id.tvRotationText;
      AppCompatTextView tvRotationText = ViewBindings.findChildViewById(rootView, id);
      if (tvRotationText == null) {
        break missingId;
      }

      // Last lookup: if only tvTimer is missing, every earlier check has passed and the error
      // names tvTimer.
      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintLayout, matching the alias set
      // earlier.
      return new FragmentCardioProgressBinding((ConstraintLayout) rootView, chronometer,
          constraintLayout, exerciseName, ivEdit, liisPause, nextExercise, nextExerciseBtn,
          nextExerciseDuration, nextExerciseDurationSuffix, nextExerciseView, nextExerciseViewLine,
          pause, progress, progressView, space1, space2, space3, totalProgress, tvCompleteText,
          tvRotationSuffix, tvRotationText, tvTimer);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
