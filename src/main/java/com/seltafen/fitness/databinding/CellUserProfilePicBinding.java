/*
 * Binds the profile picture cell: a ConstraintLayout root holding an image card, the user image, a
 * loading indicator, an edit button, an inner image layout and an initials text. Both inflate
 * methods inflate the layout and pass its root to bind. bind resolves all six children by id
 * before building the object. None of the fields refers to the root itself, which is reached only
 * through getRoot.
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
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class CellUserProfilePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final FDButton ivEditButton;

  @NonNull
  public final ProgressBar ivPpLoader;

  @NonNull
  public final AppCompatImageView ivUserImage;

  /**
   * A ConstraintLayout found below the root, distinct from rootView even though both have this
   * type.
   */
  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  private CellUserProfilePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView holderImage, @NonNull FDButton ivEditButton,
      @NonNull ProgressBar ivPpLoader, @NonNull AppCompatImageView ivUserImage,
      @NonNull ConstraintLayout layoutImage, @NonNull AppCompatTextView placeholderInitials) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.ivEditButton = ivEditButton;
    this.ivPpLoader = ivPpLoader;
    this.ivUserImage = ivUserImage;
    this.layoutImage = layoutImage;
    this.placeholderInitials = placeholderInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellUserProfilePicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellUserProfilePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call, and attaching happens through addView afterwards. That
    // call throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.cell_user_profile_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellUserProfilePicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run in a fixed order, and the first absent child breaks out with its id,
    // skipping the rest. For example, without iv_pp_loader, ivUserImage is never looked up.
    missingId: {
      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivEditButton;
      FDButton ivEditButton = ViewBindings.findChildViewById(rootView, id);
      if (ivEditButton == null) {
        break missingId;
      }

      // This id uses snake_case while its neighbours use camelCase. Each must match the layout's
      // id exactly.
      id = R.id.iv_pp_loader;
      ProgressBar ivPpLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivPpLoader == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      AppCompatImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      // The root is cast only after every child was found. So a root that is not a
      // ConstraintLayout surfaces as ClassCastException only in that case.
      return new CellUserProfilePicBinding((ConstraintLayout) rootView, holderImage, ivEditButton,
          ivPpLoader, ivUserImage, layoutImage, placeholderInitials);
    }
    // The full resource name of the absent child goes into a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
