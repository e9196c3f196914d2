/*
 * Binds the cell_card_appointments layout, whose root is a MaterialCardView rather than a
 * ConstraintLayout, so getRoot() and rootView use that type. Thirteen public fields describe the
 * tree. container is the root itself, and the other twelve come from ID lookups in bind: a nested
 * MaterialCardView, a ConstraintLayout, an image, seven text views and two plain views. The
 * inflate overloads create the tree and delegate to bind, which returns only when every lookup
 * succeeds and otherwise throws, naming the first missing ID.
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

public final class CellCardAppointmentsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  /**
   * Same object as rootView and never looked up, so it is non-null whenever a binding exists.
   */
  @NonNull
  public final MaterialCardView container;

  /**
   * Found by ID among the root's children, so it is a different view from container.
   */
  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivTrainerImage;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewHorizontalLine;

  private CellCardAppointmentsBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull MaterialCardView container,
      @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivTrainerImage,
      @NonNull AppCompatTextView placeholderInitials, @NonNull View separator,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvMode, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.container = container;
    this.holderImage = holderImage;
    this.ivTrainerImage = ivTrainerImage;
    this.placeholderInitials = placeholderInitials;
    this.separator = separator;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvMode = tvMode;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds getRoot() to a container when it needs
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; the addView below does the attaching
    // instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_card_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardAppointmentsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Twelve lookups run in a fixed order; with cardContainer present but holderImage absent, id
    // is R.id.holderImage when the block is left, and the ten later lookups never run.
    missingId: {
      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // Taken from the root by a cast that sets no id. Because it comes after the first lookup, a
      // missing cardContainer is reported before a root of the wrong type can raise
      // ClassCastException.
      MaterialCardView container = (MaterialCardView) rootView;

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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      // Both the first argument and container are the same rootView, cast to MaterialCardView.
      return new CellCardAppointmentsBinding((MaterialCardView) rootView, cardContainer, container,
          holderImage, ivTrainerImage, placeholderInitials, separator, tvDate, tvDuration, tvMode,
          tvStatus, tvTime, tvTitle, viewHorizontalLine);
    }
    // getResourceName yields the package:type/entry form of id, so the example above gives a
    // message ending in ":id/holderImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
