/*
 * Binds layout_social_share_silbe, a share card with a ConstraintLayout root, calorie, duration
 * and heart rate title and value texts, program and exercise titles, a date line, trainer texts,
 * two images and an included gradient. The inflate overloads both delegate to bind. bind searches
 * for twenty children in one fixed order and turns the gradient include into a
 * LayoutBlackGradientBinding. On success it fills every field of a new holder, and on the first
 * absent id it throws with that id's resource name. Nothing here sets content on the views.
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
 * The fields are public and final, written once in the private constructor, so they are read
 * directly and stay fixed for the holder's lifetime.
 */
public final class LayoutSocialShareSilbeBinding implements ViewBinding {
  /**
   * The root is exposed only via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSessionSpecs;

  @NonNull
  public final ConstraintLayout fblContainerAppInfo;

  /**
   * Stores the nested binding produced from the gradient include rather than the View that was
   * found, so that layout is used through LayoutBlackGradientBinding.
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

  private LayoutSocialShareSilbeBinding(@NonNull ConstraintLayout rootView,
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
   * Hands back the object passed to bind, narrowed to ConstraintLayout instead of the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root detached and without parent-derived layout params; the caller
   * adds getRoot() to a container.
   */
  @NonNull
  public static LayoutSocialShareSilbeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSocialShareSilbeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets matching layout params. Attachment happens in the
    // addView below, which throws NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.layout_social_share_silbe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind follows addView, a missing child throws only after the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Usable on a root the caller inflated some other way. It needs a ConstraintLayout root that
   * contains every required id.
   */
  @NonNull
  public static LayoutSocialShareSilbeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup records its id first and breaks on the first null, so only the earliest
      // missing id is reported and the rest are never searched for.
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
      // The include is found as a plain View and bound on the next line, so a failure inside
      // LayoutBlackGradientBinding.bind happens before guideline is searched for.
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

      // Title and value texts are separate lookups, so a layout missing only the value half of a
      // pair, such as tv_calorie_value, reports that id alone.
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

      // The root is cast only at this point. A root of another type clears every lookup above and
      // then fails with ClassCastException.
      return new LayoutSocialShareSilbeBinding((ConstraintLayout) rootView, clSessionSpecs,
          fblContainerAppInfo, binding_gradientBottom, guideline, ivOverlayImage, ivShareImg,
          llContainerExerciseTitle, llContainerProgramTitle, tvCalorieTitle, tvCalorieValue,
          tvDateTime, tvDurationTitle, tvDurationValue, tvExerciseName, tvHeartRateTitle,
          tvHeartRateValue, tvProgramName, tvProgramTitle, tvTrainerAppName, tvTrainerInstagramHandle);
    }
    // Example: with tv_program_title missing and everything before it present, id holds
    // R.id.tv_program_title at the break. The message then ends with a name like
    // package:id/tv_program_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
