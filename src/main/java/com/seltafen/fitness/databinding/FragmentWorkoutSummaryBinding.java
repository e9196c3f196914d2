/*
 * Binds the views of the workout summary layout to typed final fields: the calorie, duration and
 * heart-rate text pairs, the feedback slider, the blur background and several buttons. inflate
 * builds the layout, optionally attaches it to a parent, and hands the root to bind. bind runs 25
 * child lookups in a fixed order and constructs the binding only after every one has succeeded. If
 * any lookup returns null, bind throws a NullPointerException whose message names that view's
 * resource id, so a stale layout fails at bind time rather than later inside fragment code. No
 * state is held beyond the view references.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.slider.Slider;

/**
 * Built only by bind through the private constructor, so all 25 view fields and the root are
 * non-null on any instance a caller sees.
 */
public final class FragmentWorkoutSummaryBinding implements ViewBinding {
  /**
   * The inflated or supplied root, returned by getRoot. Unlike the settings binding, no public
   * field also points at it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgSummaryView;

  /**
   * Typed as the library blur view, so callers can use its own API without a cast.
   */
  @NonNull
  public final RealtimeBlurView blurImageBgView;

  @NonNull
  public final FDButton btnShareAStory;

  @NonNull
  public final View divider;

  @NonNull
  public final Slider feedbackSlider;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final FDButton ivEdit;

  @NonNull
  public final FDButton ivRpeInfo;

  @NonNull
  public final AppCompatImageView ivWorkoutDone;

  @NonNull
  public final ConstraintLayout layoutAction;

  @NonNull
  public final ConstraintLayout layoutSlider;

  @NonNull
  public final ConstraintLayout layoutValues;

  @NonNull
  public final AppCompatTextView summaryHeading;

  /**
   * Looked up separately from syncCaloriesContainer below; bind fails if either one is missing.
   */
  @NonNull
  public final FDButton syncCalories;

  @NonNull
  public final FrameLayout syncCaloriesContainer;

  @NonNull
  public final AppCompatTextView tvCaloriesBurntText;

  @NonNull
  public final AppCompatTextView tvCaloriesBurntValue;

  @NonNull
  public final FDButton tvDone;

  @NonNull
  public final AppCompatTextView tvDurationText;

  @NonNull
  public final AppCompatTextView tvDurationValue;

  @NonNull
  public final AppCompatTextView tvFeedbackText;

  @NonNull
  public final AppCompatTextView tvHeartRateText;

  @NonNull
  public final AppCompatTextView tvHeartRateValue;

  @NonNull
  public final AppCompatTextView tvReview;

  @NonNull
  public final AppCompatTextView tvWorkoutFeedbackText;

  /**
   * The call in bind must pass arguments in this exact order. Many share AppCompatTextView or
   * FDButton, so a swap compiles but wires, for example, a duration value into a calories field.
   */
  private FragmentWorkoutSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSummaryView, @NonNull RealtimeBlurView blurImageBgView,
      @NonNull FDButton btnShareAStory, @NonNull View divider, @NonNull Slider feedbackSlider,
      @NonNull AppCompatImageView ivBackground, @NonNull FDButton ivEdit,
      @NonNull FDButton ivRpeInfo, @NonNull AppCompatImageView ivWorkoutDone,
      @NonNull ConstraintLayout layoutAction, @NonNull ConstraintLayout layoutSlider,
      @NonNull ConstraintLayout layoutValues, @NonNull AppCompatTextView summaryHeading,
      @NonNull FDButton syncCalories, @NonNull FrameLayout syncCaloriesContainer,
      @NonNull AppCompatTextView tvCaloriesBurntText,
      @NonNull AppCompatTextView tvCaloriesBurntValue, @NonNull FDButton tvDone,
      @NonNull AppCompatTextView tvDurationText, @NonNull AppCompatTextView tvDurationValue,
      @NonNull AppCompatTextView tvFeedbackText, @NonNull AppCompatTextView tvHeartRateText,
      @NonNull AppCompatTextView tvHeartRateValue, @NonNull AppCompatTextView tvReview,
      @NonNull AppCompatTextView tvWorkoutFeedbackText) {
    this.rootView = rootView;
    this.bgSummaryView = bgSummaryView;
    this.blurImageBgView = blurImageBgView;
    this.btnShareAStory = btnShareAStory;
    this.divider = divider;
    this.feedbackSlider = feedbackSlider;
    this.ivBackground = ivBackground;
    this.ivEdit = ivEdit;
    this.ivRpeInfo = ivRpeInfo;
    this.ivWorkoutDone = ivWorkoutDone;
    this.layoutAction = layoutAction;
    this.layoutSlider = layoutSlider;
    this.layoutValues = layoutValues;
    this.summaryHeading = summaryHeading;
    this.syncCalories = syncCalories;
    this.syncCaloriesContainer = syncCaloriesContainer;
    this.tvCaloriesBurntText = tvCaloriesBurntText;
    this.tvCaloriesBurntValue = tvCaloriesBurntValue;
    this.tvDone = tvDone;
    this.tvDurationText = tvDurationText;
    this.tvDurationValue = tvDurationValue;
    this.tvFeedbackText = tvFeedbackText;
    this.tvHeartRateText = tvHeartRateText;
    this.tvHeartRateValue = tvHeartRateValue;
    this.tvReview = tvReview;
    this.tvWorkoutFeedbackText = tvWorkoutFeedbackText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params, and attachment is done separately below
    // so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_workout_summary, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads validate through bind, so a missing child is reported the same way
    // whichever entry point is used.
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Every field, including the first one, comes from a child lookup; the root is not exposed
      // under a second name here.
      id = R.id.bgSummaryView;
      View bgSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (bgSummaryView == null) {
        break missingId;
      }

      id = R.id.blurImageBgView;
      RealtimeBlurView blurImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBgView == null) {
        break missingId;
      }

      // The layout id uses underscores, and the field holding this view is its camel-case form,
      // btnShareAStory.
      id = R.id.btn_share_a_story;
      FDButton btnShareAStory = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAStory == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedbackSlider;
      Slider feedbackSlider = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSlider == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      FDButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivRpeInfo;
      FDButton ivRpeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRpeInfo == null) {
        break missingId;
      }

      id = R.id.ivWorkoutDone;
      AppCompatImageView ivWorkoutDone = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutDone == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      ConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layoutSlider;
      ConstraintLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = R.id.layoutValues;
      ConstraintLayout layoutValues = ViewBindings.findChildViewById(rootView, id);
      if (layoutValues == null) {
        break missingId;
      }

      id = R.id.summaryHeading;
      AppCompatTextView summaryHeading = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeading == null) {
        break missingId;
      }

      id = R.id.syncCalories;
      FDButton syncCalories = ViewBindings.findChildViewById(rootView, id);
      if (syncCalories == null) {
        break missingId;
      }

      id = R.id.syncCaloriesContainer;
      FrameLayout syncCaloriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (syncCaloriesContainer == null) {
        break missingId;
      }

      id = R.id.tvCaloriesBurntText;
      AppCompatTextView tvCaloriesBurntText = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesBurntText == null) {
        break missingId;
      }

      id = R.id.tvCaloriesBurntValue;
      AppCompatTextView tvCaloriesBurntValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesBurntValue == null) {
        break missingId;
      }

      id = R.id.tvDone;
      FDButton tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvDurationText;
      AppCompatTextView tvDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationText == null) {
        break missingId;
      }

      id = R.id.tvDurationValue;
      AppCompatTextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tvFeedbackText;
      AppCompatTextView tvFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackText == null) {
        break missingId;
      }

      id = R.id.tvHeartRateText;
      AppCompatTextView tvHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateText == null) {
        break missingId;
      }

      id = R.id.tvHeartRateValue;
      AppCompatTextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      id = R.id.tvReview;
      AppCompatTextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all 25 lookups succeeded.
      id = R.id.tv_workout_feedback_text;
      AppCompatTextView tvWorkoutFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutFeedbackText == null) {
        break missingId;
      }

      // The root is cast only after all lookups have succeeded. A root that is not a
      // ConstraintLayout but holds every child therefore fails here with a ClassCastException,
      // while a missing child is reported first.
      return new FragmentWorkoutSummaryBinding((ConstraintLayout) rootView, bgSummaryView,
          blurImageBgView, btnShareAStory, divider, feedbackSlider, ivBackground, ivEdit, ivRpeInfo,
          ivWorkoutDone, layoutAction, layoutSlider, layoutValues, summaryHeading, syncCalories,
          syncCaloriesContainer, tvCaloriesBurntText, tvCaloriesBurntValue, tvDone, tvDurationText,
          tvDurationValue, tvFeedbackText, tvHeartRateText, tvHeartRateValue, tvReview,
          tvWorkoutFeedbackText);
    }
    // id still holds the value set just before the failing lookup. If only the feedback caption is
    // missing, the message ends in com.seltafen.fitness:id/tv_workout_feedback_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
