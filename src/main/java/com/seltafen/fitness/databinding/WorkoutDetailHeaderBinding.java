/*
 * Gives typed, non-null handles to the views of the workout_detail_header layout, so callers avoid
 * repeated ID lookups and casts. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each required child by its resource ID in a fixed order. Only when every one is present does
 * it hand them all to the private constructor, which stores them in final fields. The first absent
 * ID stops the lookups and becomes a NullPointerException naming that ID, so a binding never holds
 * a null field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
import com.seltafen.fitness.views.FDProgressBar;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class WorkoutDetailHeaderBinding implements ViewBinding {
  /**
   * The root of the inflated layout, and the same object that was passed to bind. It is kept
   * private and reached only through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing, but it is bound like any other view, so it must still exist in the
   * layout or bind fails.
   */
  @NonNull
  public final Guideline centralGuideline;

  @NonNull
  public final AppCompatImageView ivActionDelete;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivDownloadingBg;

  @NonNull
  public final AppCompatImageView ivDurationLogo;

  @NonNull
  public final AppCompatImageView ivEquipments;

  @NonNull
  public final AppCompatImageView ivIntensityLogo;

  @NonNull
  public final AppCompatImageView ivLiveClass;

  @NonNull
  public final AppCompatImageView ivTargetLogo;

  @NonNull
  public final ConstraintLayout layoutDownloadDelete;

  @NonNull
  public final MaterialCardView layoutDownloadDeleteContainer;

  @NonNull
  public final ConstraintLayout layoutDownloadProgress;

  @NonNull
  public final MaterialCardView layoutDownloadProgressContainer;

  @NonNull
  public final ConstraintLayout layoutHeaderDownload;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final ConstraintLayout liveClassCard;

  @NonNull
  public final LinearLayoutCompat llCalHR;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final CircleProgressBar pbDownloading;

  /**
   * Declared as a plain View, so bind accepts whatever widget class the layout uses at this ID,
   * and callers get only View methods unless they cast.
   */
  @NonNull
  public final View pbInitView;

  @NonNull
  public final AppCompatTextView tvEquipments;

  @NonNull
  public final AppCompatTextView tvExerciseDuration;

  @NonNull
  public final AppCompatTextView tvExerciseDurationText;

  @NonNull
  public final AppCompatTextView tvExerciseHeartRate;

  @NonNull
  public final AppCompatTextView tvExerciseIntensityText;

  @NonNull
  public final AppCompatTextView tvExerciseTargetText;

  @NonNull
  public final AppCompatTextView tvExerciseType;

  @NonNull
  public final AppCompatTextView tvHeaderDescriptionText;

  @NonNull
  public final AppCompatTextView tvHeaderDownloadText;

  @NonNull
  public final AppCompatTextView tvLiveClassSubtitle;

  @NonNull
  public final AppCompatTextView tvLveClassTitle;

  /**
   * FDProgressBar comes from the app's own views package. If the layout puts another class at this
   * ID, the assignment in bind throws ClassCastException rather than reporting a missing ID.
   */
  @NonNull
  public final FDProgressBar vWorkoutProgressBar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null. The constructor only stores references and does no lookups of its
   * own.
   */
  private WorkoutDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centralGuideline, @NonNull AppCompatImageView ivActionDelete,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatImageView ivDownloadingBg,
      @NonNull AppCompatImageView ivDurationLogo, @NonNull AppCompatImageView ivEquipments,
      @NonNull AppCompatImageView ivIntensityLogo, @NonNull AppCompatImageView ivLiveClass,
      @NonNull AppCompatImageView ivTargetLogo, @NonNull ConstraintLayout layoutDownloadDelete,
      @NonNull MaterialCardView layoutDownloadDeleteContainer,
      @NonNull ConstraintLayout layoutDownloadProgress,
      @NonNull MaterialCardView layoutDownloadProgressContainer,
      @NonNull ConstraintLayout layoutHeaderDownload, @NonNull ConstraintLayout layoutProgress,
      @NonNull ConstraintLayout liveClassCard, @NonNull LinearLayoutCompat llCalHR,
      @NonNull ProgressBar loader, @NonNull CircleProgressBar pbDownloading,
      @NonNull View pbInitView, @NonNull AppCompatTextView tvEquipments,
      @NonNull AppCompatTextView tvExerciseDuration,
      @NonNull AppCompatTextView tvExerciseDurationText,
      @NonNull AppCompatTextView tvExerciseHeartRate,
      @NonNull AppCompatTextView tvExerciseIntensityText,
      @NonNull AppCompatTextView tvExerciseTargetText, @NonNull AppCompatTextView tvExerciseType,
      @NonNull AppCompatTextView tvHeaderDescriptionText,
      @NonNull AppCompatTextView tvHeaderDownloadText,
      @NonNull AppCompatTextView tvLiveClassSubtitle, @NonNull AppCompatTextView tvLveClassTitle,
      @NonNull FDProgressBar vWorkoutProgressBar) {
    this.rootView = rootView;
    this.centralGuideline = centralGuideline;
    this.ivActionDelete = ivActionDelete;
    this.ivDownload = ivDownload;
    this.ivDownloadingBg = ivDownloadingBg;
    this.ivDurationLogo = ivDurationLogo;
    this.ivEquipments = ivEquipments;
    this.ivIntensityLogo = ivIntensityLogo;
    this.ivLiveClass = ivLiveClass;
    this.ivTargetLogo = ivTargetLogo;
    this.layoutDownloadDelete = layoutDownloadDelete;
    this.layoutDownloadDeleteContainer = layoutDownloadDeleteContainer;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.layoutDownloadProgressContainer = layoutDownloadProgressContainer;
    this.layoutHeaderDownload = layoutHeaderDownload;
    this.layoutProgress = layoutProgress;
    this.liveClassCard = liveClassCard;
    this.llCalHR = llCalHR;
    this.loader = loader;
    this.pbDownloading = pbDownloading;
    this.pbInitView = pbInitView;
    this.tvEquipments = tvEquipments;
    this.tvExerciseDuration = tvExerciseDuration;
    this.tvExerciseDurationText = tvExerciseDurationText;
    this.tvExerciseHeartRate = tvExerciseHeartRate;
    this.tvExerciseIntensityText = tvExerciseIntensityText;
    this.tvExerciseTargetText = tvExerciseTargetText;
    this.tvExerciseType = tvExerciseType;
    this.tvHeaderDescriptionText = tvHeaderDescriptionText;
    this.tvHeaderDownloadText = tvHeaderDownloadText;
    this.tvLiveClassSubtitle = tvLiveClassSubtitle;
    this.tvLveClassTitle = tvLveClassTitle;
    this.vWorkoutProgressBar = vWorkoutProgressBar;
  }

  /**
   * Satisfies ViewBinding with a covariant ConstraintLayout return type, so callers can use
   * ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the root's layout_ attributes
   * from the XML are not turned into layout parameters.
   */
  @NonNull
  public static WorkoutDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards. That way
   * LayoutInflater.inflate returns the layout's own root rather than the parent, which is what
   * bind needs, while the parent is still used to build the root's layout parameters.
   */
  @NonNull
  public static WorkoutDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_detail_header, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below it. The
    // return inside the block is reached only when every lookup has succeeded.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was not
      // found. For example, if ivDownload is absent, the lookups stop there and the message names
      // ivDownload's resource, even if later IDs are also absent. Reordering these steps changes
      // which ID gets reported.
      id = R.id.centralGuideline;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none of them has this ID.
      Guideline centralGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centralGuideline == null) {
        break missingId;
      }

      id = R.id.ivActionDelete;
      AppCompatImageView ivActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivActionDelete == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivDownloadingBg;
      AppCompatImageView ivDownloadingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingBg == null) {
        break missingId;
      }

      id = R.id.ivDurationLogo;
      AppCompatImageView ivDurationLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationLogo == null) {
        break missingId;
      }

      id = R.id.ivEquipments;
      AppCompatImageView ivEquipments = ViewBindings.findChildViewById(rootView, id);
      if (ivEquipments == null) {
        break missingId;
      }

      id = R.id.ivIntensityLogo;
      AppCompatImageView ivIntensityLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivIntensityLogo == null) {
        break missingId;
      }

      id = R.id.ivLiveClass;
      AppCompatImageView ivLiveClass = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveClass == null) {
        break missingId;
      }

      id = R.id.ivTargetLogo;
      AppCompatImageView ivTargetLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetLogo == null) {
        break missingId;
      }

      id = R.id.layoutDownloadDelete;
      ConstraintLayout layoutDownloadDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadDelete == null) {
        break missingId;
      }

      // The Container IDs resolve to MaterialCardView, while the matching IDs without that suffix
      // resolve to ConstraintLayout. If the XML swaps the two types, the error comes from the
      // assignment's cast, not from this null check.
      id = R.id.layoutDownloadDeleteContainer;
      MaterialCardView layoutDownloadDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadDeleteContainer == null) {
        break missingId;
      }

      id = R.id.layoutDownloadProgress;
      ConstraintLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.layoutDownloadProgressContainer;
      MaterialCardView layoutDownloadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgressContainer == null) {
        break missingId;
      }

      id = R.id.layoutHeaderDownload;
      ConstraintLayout layoutHeaderDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderDownload == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      ConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.liveClassCard;
      ConstraintLayout liveClassCard = ViewBindings.findChildViewById(rootView, id);
      if (liveClassCard == null) {
        break missingId;
      }

      id = R.id.llCalHR;
      LinearLayoutCompat llCalHR = ViewBindings.findChildViewById(rootView, id);
      if (llCalHR == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pbDownloading;
      CircleProgressBar pbDownloading = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloading == null) {
        break missingId;
      }

      id = R.id.pbInitView;
      // Any view class matches here, because the variable type is plain View.
      View pbInitView = ViewBindings.findChildViewById(rootView, id);
      if (pbInitView == null) {
        break missingId;
      }

      id = R.id.tvEquipments;
      AppCompatTextView tvEquipments = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipments == null) {
        break missingId;
      }

      id = R.id.tvExerciseDuration;
      AppCompatTextView tvExerciseDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseDuration == null) {
        break missingId;
      }

      id = R.id.tvExerciseDurationText;
      AppCompatTextView tvExerciseDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseDurationText == null) {
        break missingId;
      }

      id = R.id.tvExerciseHeartRate;
      AppCompatTextView tvExerciseHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseHeartRate == null) {
        break missingId;
      }

      id = R.id.tvExerciseIntensityText;
      AppCompatTextView tvExerciseIntensityText = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseIntensityText == null) {
        break missingId;
      }

      id = R.id.tvExerciseTargetText;
      AppCompatTextView tvExerciseTargetText = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTargetText == null) {
        break missingId;
      }

      id = R.id.tvExerciseType;
      AppCompatTextView tvExerciseType = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseType == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescriptionText;
      AppCompatTextView tvHeaderDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvHeaderDownloadText;
      AppCompatTextView tvHeaderDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDownloadText == null) {
        break missingId;
      }

      id = R.id.tvLiveClassSubtitle;
      AppCompatTextView tvLiveClassSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveClassSubtitle == null) {
        break missingId;
      }

      id = R.id.tvLveClassTitle;
      AppCompatTextView tvLveClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLveClassTitle == null) {
        break missingId;
      }

      // The last check; getting past it means every required view was found.
      id = R.id.vWorkoutProgressBar;
      FDProgressBar vWorkoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutProgressBar == null) {
        break missingId;
      }

      // rootView is cast here only after all child lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point rather than a missing-ID error.
      return new WorkoutDetailHeaderBinding((ConstraintLayout) rootView, centralGuideline,
          ivActionDelete, ivDownload, ivDownloadingBg, ivDurationLogo, ivEquipments,
          ivIntensityLogo, ivLiveClass, ivTargetLogo, layoutDownloadDelete,
          layoutDownloadDeleteContainer, layoutDownloadProgress, layoutDownloadProgressContainer,
          layoutHeaderDownload, layoutProgress, liveClassCard, llCalHR, loader, pbDownloading,
          pbInitView, tvEquipments, tvExerciseDuration, tvExerciseDurationText, tvExerciseHeartRate,
          tvExerciseIntensityText, tvExerciseTargetText, tvExerciseType, tvHeaderDescriptionText,
          tvHeaderDownloadText, tvLiveClassSubtitle, tvLveClassTitle, vWorkoutProgressBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
