/*
 * Binds an image comparison card layout whose root card holds two image views, two constraint
 * containers, a separator and two text views. The inflate overloads build the tree from the layout
 * resource and give it to bind. bind casts the root, then looks up seven required children in a
 * fixed order, stopping at the first one missing and reporting its resource name. A returned
 * instance therefore has every field non-null, and callers use the public fields directly.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellHomeProgressLeftImageComparisonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind hands the cast root in for both parameters.
   */
  @NonNull
  public final CardView cvComparison;

  @NonNull
  public final AppCompatImageView ivAfter;

  @NonNull
  public final AppCompatImageView ivBefore;

  @NonNull
  public final ConstraintLayout layoutImages;

  @NonNull
  public final ConstraintLayout layoutOverlay;

  /**
   * Held as plain View, so any view class carrying this ID is accepted by the binding.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvBefore;

  @NonNull
  public final AppCompatTextView tvLabel;

  private CellHomeProgressLeftImageComparisonBinding(@NonNull CardView rootView,
      @NonNull CardView cvComparison, @NonNull AppCompatImageView ivAfter,
      @NonNull AppCompatImageView ivBefore, @NonNull ConstraintLayout layoutImages,
      @NonNull ConstraintLayout layoutOverlay, @NonNull View separator,
      @NonNull AppCompatTextView tvBefore, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.cvComparison = cvComparison;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.layoutImages = layoutImages;
    this.layoutOverlay = layoutOverlay;
    this.separator = separator;
    this.tvBefore = tvBefore;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressLeftImageComparisonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached with its resource layout
    // parameters unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressLeftImageComparisonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, never through the inflater. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.cell_home_progress_left_image_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressLeftImageComparisonBinding bind(@NonNull View rootView) {
    // The child lookups never inspect the root itself, so the root is taken by a cast; a root that
    // is not a CardView throws ClassCastException before any search.
    CardView cvComparison = (CardView) rootView;

    // id lives outside the labeled block so the throw after it can read whichever ID was tried
    // last.
    int id;
    missingId: {
      id = R.id.iv_after;
      AppCompatImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      AppCompatImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.layout_images;
      ConstraintLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layout_overlay;
      ConstraintLayout layoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Like every lookup here, a view of this ID but another class throws ClassCastException on
      // assignment, while an absent view yields null and breaks out.
      id = R.id.tv_before;
      AppCompatTextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The argument order must follow the constructor, since several parameters share types and a
      // swap would still compile.
      return new CellHomeProgressLeftImageComparisonBinding((CardView) rootView, cvComparison,
          ivAfter, ivBefore, layoutImages, layoutOverlay, separator, tvBefore, tvLabel);
    }
    // This is reached only by break. For example, if every lookup through separator succeeds but
    // tv_before is absent, id holds tv_before and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
