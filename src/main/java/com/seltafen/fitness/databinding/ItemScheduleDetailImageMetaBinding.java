/*
 * Wraps the item_schedule_detail_image_meta layout: a bullet image and a title text under a
 * ConstraintLayout root, which is also exposed as layoutParent. Both inflate overloads feed the
 * detached root into bind. bind finds the image, casts the root, finds the title and only then
 * builds the instance.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemScheduleDetailImageMetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as AppCompatImageView; a view of another class under this id makes bind fail with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatImageView ivBulletIcon;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemScheduleDetailImageMetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBulletIcon, @NonNull ConstraintLayout layoutParent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBulletIcon = ivBulletIcon;
    this.layoutParent = layoutParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDetailImageMetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDetailImageMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item root for bind; parent only supplies
    // LayoutParams and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_schedule_detail_image_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDetailImageMetaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivBulletIcon;
      AppCompatImageView ivBulletIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletIcon == null) {
        break missingId;
      }

      // The cast falls between the two lookups, so a missing bullet image is reported before a
      // wrong root class, and a wrong root class is reported before a missing title.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemScheduleDetailImageMetaBinding((ConstraintLayout) rootView, ivBulletIcon,
          layoutParent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
