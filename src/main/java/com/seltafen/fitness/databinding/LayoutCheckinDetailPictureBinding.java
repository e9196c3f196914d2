/*
 * Binds a check-in picture tile made of a progress card, a delete icon, two images, a progress
 * bar, a description text and an upload-failed view under a ConstraintLayout root. The inflate
 * overloads produce the tree, and bind then resolves the seven children in a fixed order. bind
 * creates an instance only if all seven children are present. Otherwise, the ID of the first
 * missing one goes into the NullPointerException message.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.ASImageView;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binder for the view {@link R.layout#layout_checkin_detail_picture}.
 */
public final class LayoutCheckinDetailPictureBinding implements ViewBinding {
  /**
   * The top view returned by getRoot; all seven fields below are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view {@code cv_progress}.
   */
  @NonNull
  public final MaterialCardView cvProgress;

  /**
   * The view {@code ivDelete}.
   */
  @NonNull
  public final AppCompatImageView ivDelete;

  /**
   * The view {@code ivPlaceholder}.
   */
  @NonNull
  public final ASImageView ivPlaceholder;

  /**
   * The view {@code iv_progress}.
   */
  @NonNull
  public final ASImageView ivProgress;

  /**
   * The view {@code progressBar}.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The view {@code tv_description}.
   */
  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * The view {@code uploadFailed}.
   */
  @NonNull
  public final View uploadFailed;

  /**
   * Takes every child already resolved, so an instance never exists with a missing view. Each
   * field is assigned once here.
   */
  private LayoutCheckinDetailPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvProgress, @NonNull AppCompatImageView ivDelete,
      @NonNull ASImageView ivPlaceholder, @NonNull ASImageView ivProgress,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvDescription,
      @NonNull View uploadFailed) {
    this.rootView = rootView;
    this.cvProgress = cvProgress;
    this.ivDelete = ivDelete;
    this.ivPlaceholder = ivPlaceholder;
    this.ivProgress = ivProgress;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.uploadFailed = uploadFailed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckinDetailPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckinDetailPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false. Attaching happens in
    // the branch below, and only when requested.
    View root = inflater.inflate(R.layout.layout_checkin_detail_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckinDetailPictureBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID it is about to look up, and a null result jumps straight past the
    // constructor. For example, if the delete icon is missing, id is left at R.id.ivDelete and the
    // later lookups are skipped.
    missingId: {
      id = R.id.cv_progress;
      MaterialCardView cvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      // ivPlaceholder and ivProgress share the ASImageView type, and each lookup depends only on
      // its own ID.
      ASImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ASImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The progress bar is the platform's ProgressBar, not an AppCompat variant, so the field
      // type must match that class.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.uploadFailed;
      // uploadFailed is typed as plain View, so the lookup accepts any view class with that ID.
      View uploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailed == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast throws ClassCastException
      // when the root is not a ConstraintLayout.
      return new LayoutCheckinDetailPictureBinding((ConstraintLayout) rootView, cvProgress,
          ivDelete, ivPlaceholder, ivProgress, progressBar, tvDescription, uploadFailed);
    }
    // Converts the recorded ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
