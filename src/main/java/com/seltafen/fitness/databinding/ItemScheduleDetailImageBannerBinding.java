/*
 * Wraps the item_schedule_detail_image_banner layout, giving typed access to its banner image and
 * to its ConstraintLayout root, which appears both through getRoot and as layoutParent. inflate
 * and bind follow one path: inflate the layout detached, optionally add it to a parent, then bind
 * finds the image and builds the instance.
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

public final class ItemScheduleDetailImageBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBannerImage;

  @NonNull
  public final ConstraintLayout layoutParent;

  private ItemScheduleDetailImageBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBannerImage, @NonNull ConstraintLayout layoutParent) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDetailImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDetailImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root itself; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_schedule_detail_image_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDetailImageBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Here the image lookup comes before the root cast, so a missing image is reported even when
      // the root is also of the wrong class.
      id = R.id.ivBannerImage;
      AppCompatImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      // The rootView and layoutParent arguments are the same cast object.
      return new ItemScheduleDetailImageBannerBinding((ConstraintLayout) rootView, ivBannerImage,
          layoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
