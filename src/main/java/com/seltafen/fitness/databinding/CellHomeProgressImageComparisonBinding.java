/*
 * Binds an image comparison card layout, giving typed references to the root card, a layout
 * barrier, a nested card, two image views and three text views. The inflate overloads create the
 * view tree and pass it to bind. bind checks each required child in order, exits to a single throw
 * at the first absent one, and builds the instance only when all are found. Unlike the other
 * bindings here, the root cast runs partway through the lookups rather than before them.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class CellHomeProgressImageComparisonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that is itself a View, which is why the ID search can
   * return it and it can be held like any other child.
   */
  @NonNull
  public final Barrier barrierDate;

  @NonNull
  public final MaterialCardView cardDayDiff;

  /**
   * The root view is referenced again here: bind assigns the cast root to both this field and
   * rootView.
   */
  @NonNull
  public final CardView cvComparison;

  @NonNull
  public final AppCompatImageView ivAfter;

  @NonNull
  public final AppCompatImageView ivBefore;

  @NonNull
  public final AppCompatTextView tvAfter;

  @NonNull
  public final AppCompatTextView tvBefore;

  @NonNull
  public final AppCompatTextView tvDayDiff;

  private CellHomeProgressImageComparisonBinding(@NonNull CardView rootView,
      @NonNull Barrier barrierDate, @NonNull MaterialCardView cardDayDiff,
      @NonNull CardView cvComparison, @NonNull AppCompatImageView ivAfter,
      @NonNull AppCompatImageView ivBefore, @NonNull AppCompatTextView tvAfter,
      @NonNull AppCompatTextView tvBefore, @NonNull AppCompatTextView tvDayDiff) {
    this.rootView = rootView;
    this.barrierDate = barrierDate;
    this.cardDayDiff = cardDayDiff;
    this.cvComparison = cvComparison;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
    this.tvDayDiff = tvDayDiff;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressImageComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached root whose resource layout
    // parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressImageComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only lends layout parameters, and addView below
    // attaches on request. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.cell_home_progress_image_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressImageComparisonBinding bind(@NonNull View rootView) {
    // No root cast precedes the block here, so the first two lookups run on the root as a plain
    // View.
    int id;
    missingId: {
      id = R.id.barrierDate;
      Barrier barrierDate = ViewBindings.findChildViewById(rootView, id);
      if (barrierDate == null) {
        break missingId;
      }

      id = R.id.cardDayDiff;
      MaterialCardView cardDayDiff = ViewBindings.findChildViewById(rootView, id);
      if (cardDayDiff == null) {
        break missingId;
      }

      // The cast sits inside the block after barrierDate and cardDayDiff are found. If either is
      // missing, the missing-view exception comes first; otherwise a root that is not a CardView
      // throws ClassCastException here.
      CardView cvComparison = (CardView) rootView;

      id = R.id.iv_after;
      // The result is cast to AppCompatImageView on assignment, so a view of another class with
      // this ID throws ClassCastException instead of returning null.
      AppCompatImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      AppCompatImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.tv_after;
      AppCompatTextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_before;
      AppCompatTextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      id = R.id.tvDayDiff;
      AppCompatTextView tvDayDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDiff == null) {
        break missingId;
      }

      // The root is passed both as the private root and as cvComparison, so both references point
      // to one view.
      return new CellHomeProgressImageComparisonBinding((CardView) rootView, barrierDate,
          cardDayDiff, cvComparison, ivAfter, ivBefore, tvAfter, tvBefore, tvDayDiff);
    }
    // The block only exits by break, so id names the first absent child. For example, with
    // barrierDate found and cardDayDiff missing, the message names cardDayDiff and the cast is
    // never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
