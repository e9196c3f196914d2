/*
 * Wraps one inflated copy of the fragment_workout_progress layout and exposes its root plus 38
 * descendant views as final fields. These include a video player, a progress bar, a chronometer,
 * an adapter flipper, text and image views, and several Space widgets. It follows the same
 * inflate-then-bind flow as the other binding classes. bind resolves every id exactly once, in a
 * fixed order, and aborts on the first one that is missing. The result is an object whose fields
 * are all non-null and typed to match the layout, so callers can use them with no further
 * findViewById calls or casts.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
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
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * @noinspection NullableProblems
 */
public final class FragmentWorkoutProgressBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object here and as the constraintLayout field,
   * so both names reach one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AdapterViewFlipper, so the layout element with this id must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Not looked up by id. bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatTextView exerciseCount;

  @NonNull
  public final AppCompatTextView exerciseName;

  @NonNull
  public final AppCompatTextView fakeTextView;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final Space marginSpace;

  @NonNull
  public final AppCompatTextView nextExercise;

  @NonNull
  public final AppCompatImageView nextExerciseBtn;

  @NonNull
  public final AppCompatTextView nextExerciseRepsCount;

  @NonNull
  public final AppCompatTextView nextExerciseRepsText;

  /**
   * Declared only as View, so callers get just the base View API from it; any subtype in the
   * layout is accepted.
   */
  @NonNull
  public final View nextExerciseView;

  @NonNull
  public final AppCompatTextView nextFakeText;

  @NonNull
  public final AppCompatTextView nextWeightCount;

  @NonNull
  public final AppCompatTextView nextWeightText;

  @NonNull
  public final AppCompatImageView pause;

  /**
   * PlayerView comes from the ExoPlayer UI library. The layout must place that class, or a
   * subclass, under the playerView id, or bind fails on the cast.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatImageView restImage;

  /**
   * Space views take part in layout but draw nothing. Binding them still makes their presence in
   * the layout required.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final Space spaceVariable1;

  @NonNull
  public final Space spaceVariable2;

  @NonNull
  public final AppCompatTextView tvCompleteText;

  @NonNull
  public final AppCompatTextView tvRepsSuffix;

  @NonNull
  public final AppCompatTextView tvRestTimer;

  @NonNull
  public final AppCompatTextView tvSetCountPrefix;

  @NonNull
  public final AppCompatTextView tvSetCountSuffix;

  @NonNull
  public final AppCompatTextView tvSetText;

  @NonNull
  public final AppCompatTextView tvSuffix;

  @NonNull
  public final AppCompatTextView tvUpperWeight;

  @NonNull
  public final AppCompatTextView tvUpperWeightSuffix;

  @NonNull
  public final AppCompatTextView tvWeightText;

  /**
   * Plain ProgressBar from the platform; which mode it runs in, determinate or not, is set by the
   * layout, not here.
   */
  @NonNull
  public final ProgressBar videoProgress;

  /**
   * Like nextExerciseView, declared only as View, so any view type under this id satisfies bind.
   */
  @NonNull
  public final View videoView;

  @NonNull
  public final AppCompatTextView weightCount;

  /**
   * Private so that instances come only from bind, after every view has been found. The arguments
   * must follow the field order exactly; several share the same type, so swapping two
   * AppCompatTextView arguments would still compile but expose the wrong views.
   */
  private FragmentWorkoutProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull Chronometer chronometer,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView exerciseCount,
      @NonNull AppCompatTextView exerciseName, @NonNull AppCompatTextView fakeTextView,
      @NonNull AppCompatImageView ivEdit, @NonNull Space marginSpace,
      @NonNull AppCompatTextView nextExercise, @NonNull AppCompatImageView nextExerciseBtn,
      @NonNull AppCompatTextView nextExerciseRepsCount,
      @NonNull AppCompatTextView nextExerciseRepsText, @NonNull View nextExerciseView,
      @NonNull AppCompatTextView nextFakeText, @NonNull AppCompatTextView nextWeightCount,
      @NonNull AppCompatTextView nextWeightText, @NonNull AppCompatImageView pause,
      @NonNull PlayerView playerView, @NonNull AppCompatImageView restImage, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space spaceHeader, @NonNull Space spaceVariable1, @NonNull Space spaceVariable2,
      @NonNull AppCompatTextView tvCompleteText, @NonNull AppCompatTextView tvRepsSuffix,
      @NonNull AppCompatTextView tvRestTimer, @NonNull AppCompatTextView tvSetCountPrefix,
      @NonNull AppCompatTextView tvSetCountSuffix, @NonNull AppCompatTextView tvSetText,
      @NonNull AppCompatTextView tvSuffix, @NonNull AppCompatTextView tvUpperWeight,
      @NonNull AppCompatTextView tvUpperWeightSuffix, @NonNull AppCompatTextView tvWeightText,
      @NonNull ProgressBar videoProgress, @NonNull View videoView,
      @NonNull AppCompatTextView weightCount) {
    this.rootView = rootView;
    this.adapterViewFlipper = adapterViewFlipper;
    this.chronometer = chronometer;
    this.constraintLayout = constraintLayout;
    this.exerciseCount = exerciseCount;
    this.exerciseName = exerciseName;
    this.fakeTextView = fakeTextView;
    this.ivEdit = ivEdit;
    this.marginSpace = marginSpace;
    this.nextExercise = nextExercise;
    this.nextExerciseBtn = nextExerciseBtn;
    this.nextExerciseRepsCount = nextExerciseRepsCount;
    this.nextExerciseRepsText = nextExerciseRepsText;
    this.nextExerciseView = nextExerciseView;
    this.nextFakeText = nextFakeText;
    this.nextWeightCount = nextWeightCount;
    this.nextWeightText = nextWeightText;
    this.pause = pause;
    this.playerView = playerView;
    this.restImage = restImage;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.spaceHeader = spaceHeader;
    this.spaceVariable1 = spaceVariable1;
    this.spaceVariable2 = spaceVariable2;
    this.tvCompleteText = tvCompleteText;
    this.tvRepsSuffix = tvRepsSuffix;
    this.tvRestTimer = tvRestTimer;
    this.tvSetCountPrefix = tvSetCountPrefix;
    this.tvSetCountSuffix = tvSetCountSuffix;
    this.tvSetText = tvSetText;
    this.tvSuffix = tvSuffix;
    this.tvUpperWeight = tvUpperWeight;
    this.tvUpperWeightSuffix = tvUpperWeightSuffix;
    this.tvWeightText = tvWeightText;
    this.videoProgress = videoProgress;
    this.videoView = videoView;
    this.weightCount = weightCount;
  }

  /**
   * Satisfies ViewBinding, so generic code can reach the inflated root without knowing this
   * concrete class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not applied as
   * layout params until it is placed in a container.
   */
  @NonNull
  public static FragmentWorkoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's root, which bind
    // expects. A non-null parent still shapes the layout params the root receives.
    View root = inflater.inflate(R.layout.fragment_workout_progress, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check. The root is attached before bind runs, so a bind failure can leave it
    // already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutProgressBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found. It is only read after the labelled
    // block is left by a break, and every break assigns it first.
    int id;
    // Lookups run in the order written, and each miss breaks out at once, so only the earliest
    // missing id is ever reported. For example, if chronometer and weightCount are both absent,
    // the error names chronometer, and none of the lookups after chronometer are run.
    missingId: {
      // findChildViewById is generic and returns whatever the target type is. A found view of the
      // wrong class therefore throws ClassCastException on this assignment, not the missing-view
      // exception below.
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, R.id.adapterViewFlipper);
      if (adapterViewFlipper == null) {
        id = R.id.adapterViewFlipper;
        break missingId;
      }

      Chronometer chronometer = ViewBindings.findChildViewById(rootView, R.id.chronometer);
      if (chronometer == null) {
        id = R.id.chronometer;
        break missingId;
      }

      // The root cast sits after the first two lookups. So if the root is not a ConstraintLayout
      // and adapterViewFlipper or chronometer is also missing, the missing-view error is raised
      // first; otherwise this line throws ClassCastException before exerciseCount is searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      AppCompatTextView exerciseCount = ViewBindings.findChildViewById(rootView, R.id.exerciseCount);
      if (exerciseCount == null) {
        id = R.id.exerciseCount;
        break missingId;
      }

      AppCompatTextView exerciseName = ViewBindings.findChildViewById(rootView, R.id.exerciseName);
      if (exerciseName == null) {
        id = R.id.exerciseName;
        break missingId;
      }

      AppCompatTextView fakeTextView = ViewBindings.findChildViewById(rootView, R.id.fakeTextView);
      if (fakeTextView == null) {
        id = R.id.fakeTextView;
        break missingId;
      }

      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, R.id.ivEdit);
      if (ivEdit == null) {
        id = R.id.ivEdit;
        break missingId;
      }

      Space marginSpace = ViewBindings.findChildViewById(rootView, R.id.marginSpace);
      if (marginSpace == null) {
        id = R.id.marginSpace;
        break missingId;
      }

      AppCompatTextView nextExercise = ViewBindings.findChildViewById(rootView, R.id.nextExercise);
      if (nextExercise == null) {
        id = R.id.nextExercise;
        break missingId;
      }

      AppCompatImageView nextExerciseBtn = ViewBindings.findChildViewById(rootView, R.id.nextExerciseBtn);
      if (nextExerciseBtn == null) {
        id = R.id.nextExerciseBtn;
        break missingId;
      }

      AppCompatTextView nextExerciseRepsCount = ViewBindings.findChildViewById(rootView, R.id.nextExerciseRepsCount);
      if (nextExerciseRepsCount == null) {
        id = R.id.nextExerciseRepsCount;
        break missingId;
      }

      AppCompatTextView nextExerciseRepsText = ViewBindings.findChildViewById(rootView, R.id.nextExerciseRepsText);
      if (nextExerciseRepsText == null) {
        id = R.id.nextExerciseRepsText;
        break missingId;
      }

      View nextExerciseView = ViewBindings.findChildViewById(rootView, R.id.nextExerciseView);
      if (nextExerciseView == null) {
        id = R.id.nextExerciseView;
        break missingId;
      }

      AppCompatTextView nextFakeText = ViewBindings.findChildViewById(rootView, R.id.nextFakeText);
      if (nextFakeText == null) {
        id = R.id.nextFakeText;
        break missingId;
      }

      AppCompatTextView nextWeightCount = ViewBindings.findChildViewById(rootView, R.id.nextWeightCount);
      if (nextWeightCount == null) {
        id = R.id.nextWeightCount;
        break missingId;
      }

      AppCompatTextView nextWeightText = ViewBindings.findChildViewById(rootView, R.id.nextWeightText);
      if (nextWeightText == null) {
        id = R.id.nextWeightText;
        break missingId;
      }

      AppCompatImageView pause = ViewBindings.findChildViewById(rootView, R.id.pause);
      if (pause == null) {
        id = R.id.pause;
        break missingId;
      }

      // A lookup failure here can also come from the layout using a different player view class
      // under this id, which surfaces as a ClassCastException rather than null.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
      if (playerView == null) {
        id = R.id.playerView;
        break missingId;
      }

      AppCompatImageView restImage = ViewBindings.findChildViewById(rootView, R.id.restImage);
      if (restImage == null) {
        id = R.id.restImage;
        break missingId;
      }

      // The four numbered spaces and the three that follow are all individually required. A layout
      // that drops any one of them fails binding even though a Space draws nothing.
      Space space1 = ViewBindings.findChildViewById(rootView, R.id.space1);
      if (space1 == null) {
        id = R.id.space1;
        break missingId;
      }

      Space space2 = ViewBindings.findChildViewById(rootView, R.id.space2);
      if (space2 == null) {
        id = R.id.space2;
        break missingId;
      }

      Space space3 = ViewBindings.findChildViewById(rootView, R.id.space3);
      if (space3 == null) {
        id = R.id.space3;
        break missingId;
      }

      Space space4 = ViewBindings.findChildViewById(rootView, R.id.space4);
      if (space4 == null) {
        id = R.id.space4;
        break missingId;
      }

      Space spaceHeader = ViewBindings.findChildViewById(rootView, R.id.spaceHeader);
      if (spaceHeader == null) {
        id = R.id.spaceHeader;
        break missingId;
      }

      Space spaceVariable1 = ViewBindings.findChildViewById(rootView, R.id.spaceVariable1);
      if (spaceVariable1 == null) {
        id = R.id.spaceVariable1;
        break missingId;
      }

      Space spaceVariable2 = ViewBindings.findChildViewById(rootView, R.id.spaceVariable2);
      if (spaceVariable2 == null) {
        id = R.id.spaceVariable2;
        break missingId;
      }

      AppCompatTextView tvCompleteText = ViewBindings.findChildViewById(rootView, R.id.tvCompleteText);
      if (tvCompleteText == null) {
        id = R.id.tvCompleteText;
        break missingId;
      }

      AppCompatTextView tvRepsSuffix = ViewBindings.findChildViewById(rootView, R.id.tvRepsSuffix);
      if (tvRepsSuffix == null) {
        id = R.id.tvRepsSuffix;
        break missingId;
      }

      AppCompatTextView tvRestTimer = ViewBindings.findChildViewById(rootView, R.id.tvRestTimer);
      if (tvRestTimer == null) {
        id = R.id.tvRestTimer;
        break missingId;
      }

      AppCompatTextView tvSetCountPrefix = ViewBindings.findChildViewById(rootView, R.id.tvSetCountPrefix);
      if (tvSetCountPrefix == null) {
        id = R.id.tvSetCountPrefix;
        break missingId;
      }

      AppCompatTextView tvSetCountSuffix = ViewBindings.findChildViewById(rootView, R.id.tvSetCountSuffix);
      if (tvSetCountSuffix == null) {
        id = R.id.tvSetCountSuffix;
        break missingId;
      }

      AppCompatTextView tvSetText = ViewBindings.findChildViewById(rootView, R.id.tvSetText);
      if (tvSetText == null) {
        id = R.id.tvSetText;
        break missingId;
      }

      AppCompatTextView tvSuffix = ViewBindings.findChildViewById(rootView, R.id.tvSuffix);
      if (tvSuffix == null) {
        id = R.id.tvSuffix;
        break missingId;
      }

      AppCompatTextView tvUpperWeight = ViewBindings.findChildViewById(rootView, R.id.tvUpperWeight);
      if (tvUpperWeight == null) {
        id = R.id.tvUpperWeight;
        break missingId;
      }

      AppCompatTextView tvUpperWeightSuffix = ViewBindings.findChildViewById(rootView, R.id.tvUpperWeightSuffix);
      if (tvUpperWeightSuffix == null) {
        id = R.id.tvUpperWeightSuffix;
        break missingId;
      }

      AppCompatTextView tvWeightText = ViewBindings.findChildViewById(rootView, R.id.tvWeightText);
      if (tvWeightText == null) {
        id = R.id.tvWeightText;
        break missingId;
      }

      ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, R.id.videoProgress);
      if (videoProgress == null) {
        id = R.id.videoProgress;
        break missingId;
      }

      // The last two lookups follow the same rule as the rest. Reaching the constructor below
      // means all 38 descendant ids resolved to views of the declared types.
      View videoView = ViewBindings.findChildViewById(rootView, R.id.videoView);
      if (videoView == null) {
        id = R.id.videoView;
        break missingId;
      }

      AppCompatTextView weightCount = ViewBindings.findChildViewById(rootView, R.id.weightCount);
      if (weightCount == null) {
        id = R.id.weightCount;
        break missingId;
      }

      // The root is cast again here, but this cannot fail, because the same cast already succeeded
      // when constraintLayout was assigned.
      return new FragmentWorkoutProgressBinding((ConstraintLayout) rootView, adapterViewFlipper,
          chronometer, constraintLayout, exerciseCount, exerciseName, fakeTextView, ivEdit,
          marginSpace, nextExercise, nextExerciseBtn, nextExerciseRepsCount, nextExerciseRepsText,
          nextExerciseView, nextFakeText, nextWeightCount, nextWeightText, pause, playerView,
          restImage, space1, space2, space3, space4, spaceHeader, spaceVariable1, spaceVariable2,
          tvCompleteText, tvRepsSuffix, tvRestTimer, tvSetCountPrefix, tvSetCountSuffix, tvSetText,
          tvSuffix, tvUpperWeight, tvUpperWeightSuffix, tvWeightText, videoProgress, videoView,
          weightCount);
    }
    // Resolves the stored id to its package:type/entry resource name, for example one ending in
    // id/chronometer. The message therefore names the missing view; the exception type is
    // NullPointerException, which callers catching missing views must match.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
