/*
 * Wraps the item_gc_mybooking layout, whose root is a MaterialCardView, exposing the trainer image
 * holder, trainer image, initials placeholder, date text and a nested binding for the included
 * class view. bind treats the root card itself as clItemGcMyBooking, binds the included class
 * layout through its own binding class, then checks the remaining children in order. The first
 * absent id stops the lookups and is reported by resource name in a NullPointerException. inflate
 * reaches the same checks by calling bind on the fresh tree.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemGcMybookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, taken by cast in bind without a lookup.
   */
  @NonNull
  public final MaterialCardView clItemGcMyBooking;

  /**
   * Nested binding for the included class layout found under R.id.class_view.
   */
  @NonNull
  public final ItemUpcomingClassesBinding classView;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivTrainerImage;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatTextView tvDate;

  private ItemGcMybookingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView clItemGcMyBooking, @NonNull ItemUpcomingClassesBinding classView,
      @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivTrainerImage,
      @NonNull AppCompatTextView placeholderInitials, @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.clItemGcMyBooking = clItemGcMyBooking;
    this.classView = classView;
    this.holderImage = holderImage;
    this.ivTrainerImage = ivTrainerImage;
    this.placeholderInitials = placeholderInitials;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGcMybookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGcMybookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gc_mybooking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGcMybookingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      // Casting first means a root that is not a MaterialCardView fails with ClassCastException
      // before any child lookup.
      MaterialCardView clItemGcMyBooking = (MaterialCardView) rootView;

      id = R.id.class_view;
      View classView = ViewBindings.findChildViewById(rootView, id);
      if (classView == null) {
        break missingId;
      }
      // Bound before the trainer views are checked, so an exception from the nested bind
      // propagates first and skips the missing-id message below.
      ItemUpcomingClassesBinding binding_classView = ItemUpcomingClassesBinding.bind(classView);

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivTrainerImage;
      AppCompatImageView ivTrainerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainerImage == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemGcMybookingBinding((MaterialCardView) rootView, clItemGcMyBooking,
          binding_classView, holderImage, ivTrainerImage, placeholderInitials, tvDate);
    }
    // The message names only the first missing id: with both holderImage and tvDate absent, it
    // names holderImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
