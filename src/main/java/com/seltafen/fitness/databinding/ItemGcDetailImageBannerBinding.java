/*
 * Binds the item_gc_detail_image_banner layout, exposing its banner image view and its
 * ConstraintLayout root. inflate creates the tree, and bind looks the image up by id. If the image
 * is absent, bind throws a NullPointerException with the id's name.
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

public final class ItemGcDetailImageBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBannerImage;

  /**
   * The same object as the root returned by getRoot, offered under a second public name. It is not
   * a separate child view.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  private ItemGcDetailImageBannerBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGcDetailImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGcDetailImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the banner root that bind needs.
    View root = inflater.inflate(R.layout.item_gc_detail_image_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGcDetailImageBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivBannerImage;
      AppCompatImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this field. The cast happens only after
      // the image was found, so a missing image is reported before a wrong root type.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      // Both ConstraintLayout arguments are the same object, so rootView and layoutParent can
      // never differ.
      return new ItemGcDetailImageBannerBinding((ConstraintLayout) rootView, ivBannerImage,
          layoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
