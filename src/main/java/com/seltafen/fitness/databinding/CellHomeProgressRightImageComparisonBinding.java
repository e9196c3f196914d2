/*
 * Holds typed references to the views of the image comparison card layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the layout and hand its root to
 * bind. Bind resolves each child by ID, and the private constructor only stores what bind found.
 * The card root doubles as cvComparison, so both fields point at the same view. A missing child
 * stops binding with a NullPointerException that names the resource, so a built object never holds
 * a null field.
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

public final class CellHomeProgressRightImageComparisonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvAfter;

  @NonNull
  public final AppCompatTextView tvLabel;

  private CellHomeProgressRightImageComparisonBinding(@NonNull CardView rootView,
      @NonNull CardView cvComparison, @NonNull AppCompatImageView ivAfter,
      @NonNull AppCompatImageView ivBefore, @NonNull ConstraintLayout layoutImages,
      @NonNull ConstraintLayout layoutOverlay, @NonNull View separator,
      @NonNull AppCompatTextView tvAfter, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.cvComparison = cvComparison;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.layoutImages = layoutImages;
    this.layoutOverlay = layoutOverlay;
    this.separator = separator;
    this.tvAfter = tvAfter;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressRightImageComparisonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to resolve against; use
    // the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressRightImageComparisonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the card itself rather than the
    // parent, while parent still supplies layout params; attaching, when requested, happens
    // separately below.
    View root = inflater.inflate(R.layout.cell_home_progress_right_image_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressRightImageComparisonBinding bind(@NonNull View rootView) {
    // The root of this layout is the comparison card, so no lookup is needed; passing some other
    // view whose class is not CardView fails here with ClassCastException.
    CardView cvComparison = (CardView) rootView;

    int id;
    // Each step stores its ID in id before testing the result, so a break leaves id naming the
    // first view not found. For example, with iv_after present and iv_before absent, the message
    // ends with the iv_before resource name.
    missingId: {
      id = R.id.iv_after;
      AppCompatImageView ivAfter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      AppCompatImageView ivBefore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.layout_images;
      ConstraintLayout layoutImages = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layout_overlay;
      ConstraintLayout layoutOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_after;
      AppCompatTextView tvAfter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new CellHomeProgressRightImageComparisonBinding((CardView) rootView, cvComparison,
          ivAfter, ivBefore, layoutImages, layoutOverlay, separator, tvAfter, tvLabel);
    }
    // Reached only through a break, this turns the failed ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
