/*
 * Gives typed access to the child views of the cell_card_dashboard_image_option layout, whose root
 * must be a MaterialCardView. inflate creates the tree and hands its root to bind, which looks up
 * the card container, image canvas, both image views and the title in a fixed order. bind then
 * builds the binding from them. The root card is stored twice: once in the private field returned
 * by getRoot and once in the public rootView field. Both hold the same object.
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

public final class CellCardDashboardImageOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final View imageCanvas;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Holds the same MaterialCardView as root and getRoot(), because bind passes the same cast root
   * view for both constructor arguments.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardDashboardImageOptionBinding(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout cardContainer, @NonNull View imageCanvas,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivImage,
      @NonNull MaterialCardView rootView, @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.cardContainer = cardContainer;
    this.imageCanvas = imageCanvas;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CellCardDashboardImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardDashboardImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated card rather than parent, while still
    // letting the inflater build layout params from parent when one is given.
    View root = inflater.inflate(R.layout.cell_card_dashboard_image_option, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardDashboardImageOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.imageCanvas;
      // imageCanvas is typed as a plain View, so any view class with this id passes the lookup.
      View imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // This cast does no lookup and cannot reach the error path. If the root is not a
      // MaterialCardView, it throws a ClassCastException here, before tvTitle is looked up.
      MaterialCardView rootView_ = (MaterialCardView) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellCardDashboardImageOptionBinding((MaterialCardView) rootView, cardContainer,
          imageCanvas, ivArrow, ivImage, rootView_, tvTitle);
    }
    // id holds the lookup that failed, so only the first absent view is named. For example, with
    // both ivImage and tvTitle missing, the message names ivImage alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
