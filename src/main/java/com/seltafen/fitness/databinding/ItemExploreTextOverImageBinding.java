/*
 * Binds the item_explore_text_over_image layout: inflate creates its tree and passes the root to
 * bind. bind finds the schedule tag card, the image, lock and overlay image views, and the
 * schedule tag, subtitle and title texts, then returns an instance that keeps them with the root.
 * The root doubles as layoutParent, so both fields hold the same ConstraintLayout. Any absent
 * child makes bind throw a NullPointerException naming it, instead of returning a partial binding.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExploreTextOverImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardLayoutScheduleTag;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ShapeableImageView ivOverlay;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvScheduleTag;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemExploreTextOverImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardLayoutScheduleTag, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatImageView ivLock, @NonNull ShapeableImageView ivOverlay,
      @NonNull ConstraintLayout layoutParent, @NonNull AppCompatTextView tvScheduleTag,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardLayoutScheduleTag = cardLayoutScheduleTag;
    this.ivImage = ivImage;
    this.ivLock = ivLock;
    this.ivOverlay = ivOverlay;
    this.layoutParent = layoutParent;
    this.tvScheduleTag = tvScheduleTag;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreTextOverImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and its XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreTextOverImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null for the
    // addView call that follows.
    View root = inflater.inflate(R.layout.item_explore_text_over_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreTextOverImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so on a break id is exactly the missing one. For
    // example, if iv_overlay is absent after the first three succeed, the message names iv_overlay
    // and the three remaining text lookups never run.
    missingId: {
      id = R.id.cardLayoutScheduleTag;
      MaterialCardView cardLayoutScheduleTag = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutScheduleTag == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_overlay;
      ShapeableImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      // The root is reused as layoutParent without a lookup, so a root of another type makes this
      // cast throw ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.tvScheduleTag;
      AppCompatTextView tvScheduleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTag == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExploreTextOverImageBinding((ConstraintLayout) rootView, cardLayoutScheduleTag,
          ivImage, ivLock, ivOverlay, layoutParent, tvScheduleTag, tvSubTitle, tvTitle);
    }
    // getResourceName gives the id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
