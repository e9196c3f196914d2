/*
 * Binds the live cardio screen's layout to typed view references, so callers reach each widget
 * through a field instead of a lookup by id. Both inflate overloads create the layout and pass it
 * to bind. bind looks up every required child in a fixed order and builds the immutable binding
 * only if all are found. If a view is missing, it reports the first missing id by its resource
 * name and throws. The finished object only holds references and adds no behaviour of its own.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDProgressBar;
import com.github.mmin18.widget.RealtimeBlurView;

public final class FragmentLiveCardioBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in constraintLayout, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView blurImageBg;

  @NonNull
  public final RealtimeBlurView blurImageBgView;

  @NonNull
  public final Chronometer chronometer;

  /**
   * This field has no lookup by id: bind fills it with the root view itself, so it can never be
   * the view named in a missing-view error.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FDButton ivEdit;

  @NonNull
  public final AppCompatTextView nextExercise;

  @NonNull
  public final FDButton nextExerciseBtn;

  @NonNull
  public final AppCompatTextView nextExerciseDuration;

  @NonNull
  public final View nextExerciseView;

  @NonNull
  public final View nextExerciseViewLine;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final FDButton pause;

  @NonNull
  public final AppCompatImageView prevExerciseBtn;

  @NonNull
  public final View prevExerciseBtnDivider;

  @NonNull
  public final Space space2;

  @NonNull
  public final View toolbarRect;

  @NonNull
  public final FDProgressBar totalProgress;

  @NonNull
  public final AppCompatTextView tvCompleteText;

  @NonNull
  public final ViewPager2 workoutPager;

  /**
   * Private, so bind is the only way in; every argument has already passed bind's null check, and
   * each field is assigned exactly once here.
   */
  private FragmentLiveCardioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView blurImageBg, @NonNull RealtimeBlurView blurImageBgView,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout constraintLayout,
      @NonNull FDButton ivEdit, @NonNull AppCompatTextView nextExercise,
      @NonNull FDButton nextExerciseBtn, @NonNull AppCompatTextView nextExerciseDuration,
      @NonNull View nextExerciseView, @NonNull View nextExerciseViewLine,
      @NonNull FrameLayout overlayContainer, @NonNull FDButton pause,
      @NonNull AppCompatImageView prevExerciseBtn, @NonNull View prevExerciseBtnDivider,
      @NonNull Space space2, @NonNull View toolbarRect, @NonNull FDProgressBar totalProgress,
      @NonNull AppCompatTextView tvCompleteText, @NonNull ViewPager2 workoutPager) {
    this.rootView = rootView;
    this.blurImageBg = blurImageBg;
    this.blurImageBgView = blurImageBgView;
    this.chronometer = chronometer;
    this.constraintLayout = constraintLayout;
    this.ivEdit = ivEdit;
    this.nextExercise = nextExercise;
    this.nextExerciseBtn = nextExerciseBtn;
    this.nextExerciseDuration = nextExerciseDuration;
    this.nextExerciseView = nextExerciseView;
    this.nextExerciseViewLine = nextExerciseViewLine;
    this.overlayContainer = overlayContainer;
    this.pause = pause;
    this.prevExerciseBtn = prevExerciseBtn;
    this.prevExerciseBtnDivider = prevExerciseBtnDivider;
    this.space2 = space2;
    this.toolbarRect = toolbarRect;
    this.totalProgress = totalProgress;
    this.tvCompleteText = tvCompleteText;
    this.workoutPager = workoutPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the layout root's layout params
   * against, so the XML root's layout attributes are not applied.
   */
  @NonNull
  public static FragmentLiveCardioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveCardioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to resolve layout params, and attachment is done by hand below. This
    // keeps root as the layout's own root; inflating with attach true would return parent, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_live_cardio, parent, false);
    // Passing attachToParent true with a null parent fails with NullPointerException at addView,
    // so callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveCardioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed, and
    // control goes to the throw below. The block's only normal exit is the return, so reaching the
    // throw always means a view was missing.
    missingId: {
      id = R.id.blurImageBg;
      // findChildViewById searches under the root for the id. The result is assigned to the
      // declared type, so a view of another type with this id fails with ClassCastException
      // instead of the missing-view error.
      AppCompatImageView blurImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBg == null) {
        break missingId;
      }

      id = R.id.blurImageBgView;
      RealtimeBlurView blurImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBgView == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // No null check is needed because the root is already in hand. If the layout root is not a
      // ConstraintLayout, this cast throws ClassCastException before any later lookup runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ivEdit;
      FDButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.nextExercise;
      AppCompatTextView nextExercise = ViewBindings.findChildViewById(rootView, id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.nextExerciseBtn;
      FDButton nextExerciseBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseBtn == null) {
        break missingId;
      }

      id = R.id.nextExerciseDuration;
      AppCompatTextView nextExerciseDuration = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseDuration == null) {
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

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.pause;
      FDButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.prevExerciseBtn;
      AppCompatImageView prevExerciseBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevExerciseBtn == null) {
        break missingId;
      }

      id = R.id.prevExerciseBtnDivider;
      View prevExerciseBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (prevExerciseBtnDivider == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.toolbarRect;
      View toolbarRect = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRect == null) {
        break missingId;
      }

      id = R.id.totalProgress;
      FDProgressBar totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.tvCompleteText;
      AppCompatTextView tvCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteText == null) {
        break missingId;
      }

      id = R.id.workoutPager;
      ViewPager2 workoutPager = ViewBindings.findChildViewById(rootView, id);
      if (workoutPager == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned views. The root is cast a second time for the
      // rootView field, and it is the same object as constraintLayout.
      return new FragmentLiveCardioBinding((ConstraintLayout) rootView, blurImageBg, blurImageBgView,
          chronometer, constraintLayout, ivEdit, nextExercise, nextExerciseBtn,
          nextExerciseDuration, nextExerciseView, nextExerciseViewLine, overlayContainer, pause,
          prevExerciseBtn, prevExerciseBtnDivider, space2, toolbarRect, totalProgress,
          tvCompleteText, workoutPager);
    }
    // getResourceName returns the qualified form, the package name followed by ":id/" and the
    // entry. A missing workoutPager is therefore reported as that package prefix plus
    // ":id/workoutPager". When several views are absent, only the first one in lookup order is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind declare nothing. A layout that
    // lacks a view fails at bind time, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
