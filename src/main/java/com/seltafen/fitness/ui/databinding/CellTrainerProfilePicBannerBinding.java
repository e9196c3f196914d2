/*
 * Holds typed references to the views of the trainer profile picture banner layout. Either inflate
 * overload builds the hierarchy and passes its root to bind. bind finds each required child in a
 * fixed order, wraps the image container in a nested TrainerProfilePicBinding and stores
 * everything in final fields. Callers place the hierarchy through getRoot and reach its children
 * through the public fields.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellTrainerProfilePicBannerBinding implements ViewBinding {
  /**
   * The top view of the layout, the same object given to bind, and what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditButton;

  @NonNull
  public final TrainerProfilePicBinding holderImageContainer;

  @NonNull
  public final AppCompatImageView ivEditButton;

  @NonNull
  public final ProgressBar ivPpLoader;

  private CellTrainerProfilePicBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditButton,
      @NonNull TrainerProfilePicBinding holderImageContainer,
      @NonNull AppCompatImageView ivEditButton, @NonNull ProgressBar ivPpLoader) {
    this.rootView = rootView;
    this.clEditButton = clEditButton;
    this.holderImageContainer = holderImageContainer;
    this.ivEditButton = ivEditButton;
    this.ivPpLoader = ivPpLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTrainerProfilePicBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTrainerProfilePicBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by hand below, so the view is added at most once.
    View root = inflater.inflate(R.layout.cell_trainer_profile_pic_banner, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTrainerProfilePicBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id names the
    // first view not found. For example, if clEditButton is found but holderImageContainer is not,
    // the error names holderImageContainer.
    missingId:
    {
      id = R.id.clEditButton;
      ConstraintLayout clEditButton = ViewBindings.findChildViewById(rootView, id);
      if (clEditButton == null) {
        break missingId;
      }

      id = R.id.holderImageContainer;
      View holderImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (holderImageContainer == null) {
        break missingId;
      }
      // Any exception from wrapping the container surfaces before ivEditButton is checked.
      TrainerProfilePicBinding binding_holderImageContainer = TrainerProfilePicBinding.bind(holderImageContainer);

      id = R.id.ivEditButton;
      AppCompatImageView ivEditButton = ViewBindings.findChildViewById(rootView, id);
      if (ivEditButton == null) {
        break missingId;
      }

      id = R.id.iv_pp_loader;
      ProgressBar ivPpLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivPpLoader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new CellTrainerProfilePicBannerBinding((ConstraintLayout) rootView, clEditButton,
          binding_holderImageContainer, ivEditButton, ivPpLoader);
    }
    // Reached only through a break. The resource name turns the numeric id into a readable name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
