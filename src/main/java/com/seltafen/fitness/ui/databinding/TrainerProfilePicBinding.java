/*
 * Binds a profile picture layout made of a CardView root, which is also exposed as holderImage,
 * holding two image views. bind requires both images, checks ivUserAvtar before ivUserImage, and
 * reports the first one missing by its resource name.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class TrainerProfilePicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind gets it by casting the root rather than by a
   * child lookup.
   */
  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView ivUserAvtar;

  @NonNull
  public final AppCompatImageView ivUserImage;

  private TrainerProfilePicBinding(@NonNull CardView rootView, @NonNull CardView holderImage,
      @NonNull AppCompatImageView ivUserAvtar, @NonNull AppCompatImageView ivUserImage) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.ivUserAvtar = ivUserAvtar;
    this.ivUserImage = ivUserImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerProfilePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainerProfilePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given with attachToParent false, parent only shapes the layout parameters,
    // and the caller must add the returned root itself.
    View root = inflater.inflate(R.layout.trainer_profile_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainerProfilePicBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Casting before any lookup means a root of another type throws ClassCastException rather
      // than the missing-view NullPointerException.
      CardView holderImage = (CardView) rootView;

      id = R.id.ivUserAvtar;
      AppCompatImageView ivUserAvtar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvtar == null) {
        break missingId;
      }

      // For example, when both images are absent, the break at ivUserAvtar leaves id as
      // R.id.ivUserAvtar, so only that name appears and ivUserImage is never searched.
      id = R.id.ivUserImage;
      AppCompatImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      return new TrainerProfilePicBinding((CardView) rootView, holderImage, ivUserAvtar,
          ivUserImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
