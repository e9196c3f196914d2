/*
 * Binds a before-and-after image card layout, giving typed references to the root card, two image
 * views, two constraint containers, a separator and a label. The inflate overloads build the view
 * tree from the layout resource and hand it to bind. bind looks up six required children in a
 * fixed order and throws as soon as one is absent, so a returned instance has every field set.
 * Callers then read the public fields directly instead of searching the tree again.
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

public final class CellHomeProgressEmptyImageComparisonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView: bind passes the cast root for both, so changes made
   * through either reference affect one view.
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
   * Declared as plain View, so a view of any class that carries this ID satisfies the binding
   * without a cast failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvLabel;

  private CellHomeProgressEmptyImageComparisonBinding(@NonNull CardView rootView,
      @NonNull CardView cvComparison, @NonNull AppCompatImageView ivAfter,
      @NonNull AppCompatImageView ivBefore, @NonNull ConstraintLayout layoutImages,
      @NonNull ConstraintLayout layoutOverlay, @NonNull View separator,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.cvComparison = cvComparison;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.layoutImages = layoutImages;
    this.layoutOverlay = layoutOverlay;
    this.separator = separator;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressEmptyImageComparisonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressEmptyImageComparisonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout parameters, and the addView
    // below attaches on request. A null parent combined with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.cell_home_progress_empty_image_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressEmptyImageComparisonBinding bind(@NonNull View rootView) {
    // The child search skips the root itself, so the root is taken by a cast; a root that is not a
    // CardView throws ClassCastException before any lookup runs.
    CardView cvComparison = (CardView) rootView;

    // id is declared outside the labeled block so that the throw after it can still read the last
    // ID that was tried.
    int id;
    missingId: {
      id = R.id.iv_after;
      // The lookup result is cast to the declared type on assignment, so a view of a different
      // class under this ID throws ClassCastException instead of reaching the null check.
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

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as the private value returned by getRoot and once as the
      // public cvComparison field.
      return new CellHomeProgressEmptyImageComparisonBinding((CardView) rootView, cvComparison,
          ivAfter, ivBefore, layoutImages, layoutOverlay, separator, tvLabel);
    }
    // This is reached only by a break. For example, if iv_after through layout_overlay are found
    // but separator is absent, id still holds the separator ID and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
