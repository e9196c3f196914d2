/*
 * Gives typed access to the thirteen child views of the cell_card_dashboard_main layout, whose
 * root must be a MaterialCardView. They include the background, completion tick, shadow, progress
 * views, two tag cards and their texts, and the title and detail texts. The inflate methods create
 * the tree, optionally attach it, and pass its root to bind. bind looks up each child in a fixed
 * order, breaks to a single error path on the first one that is absent, and otherwise passes all
 * of them to the private constructor. A binding therefore always holds non-null references for
 * every field.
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
import com.seltafen.fitness.views.FDProgressBar;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances exist only through bind, either directly or through inflate, so every public field is
 * non-null and final for the binding's lifetime.
 */
public final class CellCardDashboardMainBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView bgCompleteTick;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCompleteTick;

  @NonNull
  public final View pbInitView;

  @NonNull
  public final FDProgressBar progressBar;

  @NonNull
  public final AppCompatImageView shadow;

  @NonNull
  public final MaterialCardView tagContainer;

  @NonNull
  public final MaterialCardView tagContainerRight;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTagRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardDashboardMainBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView bgCompleteTick, @NonNull ConstraintLayout cardContainer,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivCompleteTick,
      @NonNull View pbInitView, @NonNull FDProgressBar progressBar,
      @NonNull AppCompatImageView shadow, @NonNull MaterialCardView tagContainer,
      @NonNull MaterialCardView tagContainerRight, @NonNull AppCompatTextView tvDetail,
      @NonNull AppCompatTextView tvTag, @NonNull AppCompatTextView tvTagRight,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgCompleteTick = bgCompleteTick;
    this.cardContainer = cardContainer;
    this.ivBackground = ivBackground;
    this.ivCompleteTick = ivCompleteTick;
    this.pbInitView = pbInitView;
    this.progressBar = progressBar;
    this.shadow = shadow;
    this.tagContainer = tagContainer;
    this.tagContainerRight = tagContainerRight;
    this.tvDetail = tvDetail;
    this.tvTag = tvTag;
    this.tvTagRight = tvTagRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardDashboardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardDashboardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card itself, which bind needs for its root
    // cast. parent, if given, is used only for layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.cell_card_dashboard_main, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true but parent is null. The
      // one-argument inflate avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardDashboardMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order of the fields, and each one sets id before it searches. Any break
    // lands after the block with id still naming the view that was not found.
    missingId: {
      id = R.id.bgCompleteTick;
      AppCompatImageView bgCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (bgCompleteTick == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCompleteTick;
      AppCompatImageView ivCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteTick == null) {
        break missingId;
      }

      id = R.id.pbInitView;
      // pbInitView is declared as a plain View, so the lookup accepts whatever view class carries
      // this id.
      View pbInitView = ViewBindings.findChildViewById(rootView, id);
      if (pbInitView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // findChildViewById is generic, so assigning to FDProgressBar adds a cast. A view with this
      // id of another class throws a ClassCastException here instead of breaking to the
      // missing-view message.
      FDProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      MaterialCardView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tagContainerRight;
      MaterialCardView tagContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (tagContainerRight == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagRight;
      AppCompatTextView tvTagRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTagRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all thirteen lookups succeed. A root of any class
      // other than MaterialCardView fails with a ClassCastException at this point.
      return new CellCardDashboardMainBinding((MaterialCardView) rootView, bgCompleteTick,
          cardContainer, ivBackground, ivCompleteTick, pbInitView, progressBar, shadow,
          tagContainer, tagContainerRight, tvDetail, tvTag, tvTagRight, tvTitle);
    }
    // For example, if tagContainerRight is absent, eight lookups have passed and the remaining
    // four are skipped. The message then ends in the resource name for R.id.tagContainerRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
