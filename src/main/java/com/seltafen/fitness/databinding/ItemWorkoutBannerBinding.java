/*
 * Binds the item_workout_banner layout, exposing a card container, a banner image, a no-media
 * image and a no-media container under a ConstraintLayout root. The inflate overloads build the
 * tree and hand the root to bind. bind looks up all four children by id in a fixed order and
 * builds the object only when each is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemWorkoutBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bannerContainer;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final AppCompatImageView ivNoMedia;

  @NonNull
  public final ConstraintLayout noMediaContainer;

  private ItemWorkoutBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bannerContainer, @NonNull AppCompatImageView ivBanner,
      @NonNull AppCompatImageView ivNoMedia, @NonNull ConstraintLayout noMediaContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.ivBanner = ivBanner;
    this.ivNoMedia = ivNoMedia;
    this.noMediaContainer = noMediaContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a non-null parent only supplies layout params;
    // attachToParent true adds it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_workout_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Views are matched by id regardless of visibility, so hidden views still count as present;
    // for example, if ivBanner is found but ivNoMedia is not, id is R.id.ivNoMedia on leaving the
    // block, and noMediaContainer is never searched.
    missingId: {
      id = R.id.bannerContainer;
      MaterialCardView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivNoMedia;
      AppCompatImageView ivNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMedia == null) {
        break missingId;
      }

      id = R.id.noMediaContainer;
      ConstraintLayout noMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (noMediaContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, even when
      // all four children were found.
      return new ItemWorkoutBannerBinding((ConstraintLayout) rootView, bannerContainer, ivBanner,
          ivNoMedia, noMediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
