/*
 * Wraps one item_upcoming_classes row with typed references to its parts: the class name, time,
 * duration, mode and status labels, a trainer image in a card holder with an initials label beside
 * it, a tag row and two divider lines. Both inflate overloads inflate the layout and hand its root
 * to bind, and bind resolves eleven child views in a fixed order. An instance exists only after
 * every lookup succeeds, so no field is null. A missing id makes bind throw a NullPointerException
 * naming it, and a root of the wrong type throws before any lookup.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ItemUpcomingClassesBinding implements ViewBinding {
  /**
   * The layout root; bind also stores this same object in clUpcomingClasses.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: it is the root view itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clUpcomingClasses;

  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView ivTrainerImage;

  /**
   * A LinearLayoutCompat found by id; its type must match the XML, or the lookup's assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llTags;

  /**
   * Kept as its own field next to ivTrainerImage, so callers reach the initials label and the
   * image separately.
   */
  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatTextView tvClassName;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View viewHorizontalLineBottom;

  @NonNull
  public final View viewVerticalLine;

  /**
   * Private; bind is the only caller, after every lookup has passed.
   */
  private ItemUpcomingClassesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUpcomingClasses, @NonNull CardView holderImage,
      @NonNull AppCompatImageView ivTrainerImage, @NonNull LinearLayoutCompat llTags,
      @NonNull AppCompatTextView placeholderInitials, @NonNull AppCompatTextView tvClassName,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvMode,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTime,
      @NonNull View viewHorizontalLineBottom, @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.clUpcomingClasses = clUpcomingClasses;
    this.holderImage = holderImage;
    this.ivTrainerImage = ivTrainerImage;
    this.llTags = llTags;
    this.placeholderInitials = placeholderInitials;
    this.tvClassName = tvClassName;
    this.tvDuration = tvDuration;
    this.tvMode = tvMode;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.viewHorizontalLineBottom = viewHorizontalLineBottom;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpcomingClassesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpcomingClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this row's root, while a non-null parent still
    // shapes the generated layout params.
    View root = inflater.inflate(R.layout.item_upcoming_classes, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpcomingClassesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this labeled block leaves id on the first
    // view that was not found, and no later lookup runs.
    missingId: {
      // The first statement in bind: a root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is looked up, so that case never reaches the
      // missing-view error.
      ConstraintLayout clUpcomingClasses = (ConstraintLayout) rootView;

      // Lookups follow alphabetical order, so if holderImage and tvStatus are both absent, the
      // error names holderImage.
      id = R.id.holderImage;
      CardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivTrainerImage;
      AppCompatImageView ivTrainerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainerImage == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayoutCompat llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      // Looked up apart from ivTrainerImage, so a layout without this label fails here even though
      // the image was found.
      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      AppCompatTextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMode;
      AppCompatTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Its id differs from viewVerticalLine only by suffix; both are required and are checked one
      // after the other.
      id = R.id.viewHorizontalLineBottom;
      View viewHorizontalLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLineBottom == null) {
        break missingId;
      }

      id = R.id.viewVerticalLine;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clUpcomingClasses, so those two fields hold
      // the same object.
      return new ItemUpcomingClassesBinding((ConstraintLayout) rootView, clUpcomingClasses,
          holderImage, ivTrainerImage, llTags, placeholderInitials, tvClassName, tvDuration, tvMode,
          tvStatus, tvTime, viewHorizontalLineBottom, viewVerticalLine);
    }
    // getResourceName turns the int id into its full name, so a missing tvMode gives a message
    // ending in id/tvMode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
