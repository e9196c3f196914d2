/*
 * Binds the share-card layout: a ConstraintLayout root holding paired title and value texts for
 * calories, duration and heart rate, program and exercise titles, a date, trainer texts, two
 * images and an included gradient. Both inflate overloads end in bind. bind resolves twenty
 * children in a fixed order and wraps the included gradient in its own binding. It then either
 * returns a holder with every field filled or throws, naming the first id it could not find. The
 * holder only keeps references and sets no text or images itself.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * Every view field is public final and assigned once by the private constructor, so callers read
 * the fields directly and none can be replaced after binding.
 */
public final class LayoutSocialShareRegularBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSessionSpecs;

  @NonNull
  public final ConstraintLayout fblContainerAppInfo;

  /**
   * This field holds the nested binding for the included gradient, not the raw view, so code
   * reaches that layout through LayoutBlackGradientBinding rather than through a plain View.
   */
  @NonNull
  public final LayoutBlackGradientBinding gradientBottom;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivOverlayImage;

  @NonNull
  public final AppCompatImageView ivShareImg;

  @NonNull
  public final LinearLayoutCompat llContainerExerciseTitle;

  @NonNull
  public final LinearLayoutCompat llContainerProgramTitle;

  @NonNull
  public final AppCompatTextView tvCalorieTitle;

  @NonNull
  public final AppCompatTextView tvCalorieValue;

  @NonNull
  public final AppCompatTextView tvDateTime;

  @NonNull
  public final AppCompatTextView tvDurationTitle;

  @NonNull
  public final AppCompatTextView tvDurationValue;

  @NonNull
  public final AppCompatTextView tvExerciseName;

  @NonNull
  public final AppCompatTextView tvHeartRateTitle;

  @NonNull
  public final AppCompatTextView tvHeartRateValue;

  @NonNull
  public final AppCompatTextView tvProgramName;

  @NonNull
  public final AppCompatTextView tvProgramTitle;

  @NonNull
  public final AppCompatTextView tvTrainerAppName;

  @NonNull
  public final AppCompatTextView tvTrainerInstagramHandle;

  private LayoutSocialShareRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSessionSpecs, @NonNull ConstraintLayout fblContainerAppInfo,
      @NonNull LayoutBlackGradientBinding gradientBottom, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivOverlayImage, @NonNull AppCompatImageView ivShareImg,
      @NonNull LinearLayoutCompat llContainerExerciseTitle,
      @NonNull LinearLayoutCompat llContainerProgramTitle,
      @NonNull AppCompatTextView tvCalorieTitle, @NonNull AppCompatTextView tvCalorieValue,
      @NonNull AppCompatTextView tvDateTime, @NonNull AppCompatTextView tvDurationTitle,
      @NonNull AppCompatTextView tvDurationValue, @NonNull AppCompatTextView tvExerciseName,
      @NonNull AppCompatTextView tvHeartRateTitle, @NonNull AppCompatTextView tvHeartRateValue,
      @NonNull AppCompatTextView tvProgramName, @NonNull AppCompatTextView tvProgramTitle,
      @NonNull AppCompatTextView tvTrainerAppName,
      @NonNull AppCompatTextView tvTrainerInstagramHandle) {
    this.rootView = rootView;
    this.clSessionSpecs = clSessionSpecs;
    this.fblContainerAppInfo = fblContainerAppInfo;
    this.gradientBottom = gradientBottom;
    this.guideline = guideline;
    this.ivOverlayImage = ivOverlayImage;
    this.ivShareImg = ivShareImg;
    this.llContainerExerciseTitle = llContainerExerciseTitle;
    this.llContainerProgramTitle = llContainerProgramTitle;
    this.tvCalorieTitle = tvCalorieTitle;
    this.tvCalorieValue = tvCalorieValue;
    this.tvDateTime = tvDateTime;
    this.tvDurationTitle = tvDurationTitle;
    this.tvDurationValue = tvDurationValue;
    this.tvExerciseName = tvExerciseName;
    this.tvHeartRateTitle = tvHeartRateTitle;
    this.tvHeartRateValue = tvHeartRateValue;
    this.tvProgramName = tvProgramName;
    this.tvProgramTitle = tvProgramTitle;
    this.tvTrainerAppName = tvTrainerAppName;
    this.tvTrainerInstagramHandle = tvTrainerInstagramHandle;
  }

  /**
   * Returns the same object that bind received, typed as ConstraintLayout rather than the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent-derived layout params and stays detached; the
   * caller must add getRoot() to a container.
   */
  @NonNull
  public static LayoutSocialShareRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSocialShareRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the addView below, so a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_social_share_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Also serves callers that inflated the layout themselves. rootView must be a ConstraintLayout
   * containing every required id, or this throws.
   */
  @NonNull
  public static LayoutSocialShareRegularBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first null, so later ids are never searched
      // when an earlier one is missing.
      id = R.id.cl_session_specs;
      ConstraintLayout clSessionSpecs = ViewBindings.findChildViewById(rootView, id);
      if (clSessionSpecs == null) {
        break missingId;
      }

      id = R.id.fbl_container_app_info;
      ConstraintLayout fblContainerAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (fblContainerAppInfo == null) {
        break missingId;
      }

      id = R.id.gradient_bottom;
      // Fetched as a plain View and converted by LayoutBlackGradientBinding.bind on the next line,
      // so any failure inside that nested bind surfaces before guideline is searched for.
      View gradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottom == null) {
        break missingId;
      }
      LayoutBlackGradientBinding binding_gradientBottom = LayoutBlackGradientBinding.bind(gradientBottom);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivOverlayImage;
      AppCompatImageView ivOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayImage == null) {
        break missingId;
      }

      id = R.id.iv_share_img;
      AppCompatImageView ivShareImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImg == null) {
        break missingId;
      }

      id = R.id.ll_container_exercise_title;
      LinearLayoutCompat llContainerExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (llContainerExerciseTitle == null) {
        break missingId;
      }

      id = R.id.ll_container_program_title;
      LinearLayoutCompat llContainerProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (llContainerProgramTitle == null) {
        break missingId;
      }

      // The calorie, duration and heart rate titles and values are checked one by one, so either
      // half of a pair can be the id reported.
      id = R.id.tv_calorie_title;
      AppCompatTextView tvCalorieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieTitle == null) {
        break missingId;
      }

      id = R.id.tv_calorie_value;
      AppCompatTextView tvCalorieValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieValue == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_duration_title;
      AppCompatTextView tvDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration_value;
      AppCompatTextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_exercise_name;
      AppCompatTextView tvExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseName == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_title;
      AppCompatTextView tvHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_value;
      AppCompatTextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      id = R.id.tv_program_name;
      AppCompatTextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tv_program_title;
      AppCompatTextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tv_trainer_app_name;
      AppCompatTextView tvTrainerAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerAppName == null) {
        break missingId;
      }

      id = R.id.tv_trainer_instagram_handle;
      AppCompatTextView tvTrainerInstagramHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerInstagramHandle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of another type passes every check
      // above and then fails with ClassCastException.
      return new LayoutSocialShareRegularBinding((ConstraintLayout) rootView, clSessionSpecs,
          fblContainerAppInfo, binding_gradientBottom, guideline, ivOverlayImage, ivShareImg,
          llContainerExerciseTitle, llContainerProgramTitle, tvCalorieTitle, tvCalorieValue,
          tvDateTime, tvDurationTitle, tvDurationValue, tvExerciseName, tvHeartRateTitle,
          tvHeartRateValue, tvProgramName, tvProgramTitle, tvTrainerAppName, tvTrainerInstagramHandle);
    }
    // Example: with tv_heart_rate_value absent but every earlier id present, id still holds
    // R.id.tv_heart_rate_value. getResourceName turns it into a name like
    // package:id/tv_heart_rate_value, which ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
