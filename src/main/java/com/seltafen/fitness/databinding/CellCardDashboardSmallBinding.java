/*
 * Gives typed access to the ten child views of the cell_card_dashboard_small layout, whose root
 * must be a MaterialCardView. The children cover the completion tick, image canvas and icon,
 * progress views, and the tag, title and detail texts. The inflate methods create the tree,
 * optionally attach it, and pass the root to bind. bind looks up each child in order, breaks to a
 * single exception on the first that is absent, and otherwise builds the binding. The root card is
 * stored both in the private root field returned by getRoot and in the public rootView field, and
 * both hold the same object.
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

public final class CellCardDashboardSmallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final AppCompatImageView bgCompleteTick;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final View imageCanvas;

  @NonNull
  public final AppCompatImageView ivCompleteTick;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final View pbInitView;

  @NonNull
  public final FDProgressBar progressBar;

  /**
   * Set to the same MaterialCardView as root and getRoot(), because bind hands the one cast root
   * view to both constructor arguments.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardDashboardSmallBinding(@NonNull MaterialCardView root,
      @NonNull AppCompatImageView bgCompleteTick, @NonNull ConstraintLayout cardContainer,
      @NonNull View imageCanvas, @NonNull AppCompatImageView ivCompleteTick,
      @NonNull AppCompatImageView ivIcon, @NonNull View pbInitView,
      @NonNull FDProgressBar progressBar, @NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvTag,
      @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.bgCompleteTick = bgCompleteTick;
    this.cardContainer = cardContainer;
    this.imageCanvas = imageCanvas;
    this.ivCompleteTick = ivCompleteTick;
    this.ivIcon = ivIcon;
    this.pbInitView = pbInitView;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CellCardDashboardSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardDashboardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the card itself instead of parent; parent, when
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.cell_card_dashboard_small, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true; with a null parent it throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardDashboardSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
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

      id = R.id.imageCanvas;
      // imageCanvas and pbInitView are typed as plain View, so any view class with these ids is
      // accepted.
      View imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.ivCompleteTick;
      AppCompatImageView ivCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteTick == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pbInitView;
      View pbInitView = ViewBindings.findChildViewById(rootView, id);
      if (pbInitView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Assigning the generic lookup result to FDProgressBar inserts a cast. A view with this id
      // of another class throws a ClassCastException here instead of the missing-view exception.
      FDProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A cast with no lookup, so it never breaks to the error path. If the root is not a
      // MaterialCardView, this throws a ClassCastException before tvDetail, tvTag and tvTitle are
      // checked.
      MaterialCardView rootView_ = (MaterialCardView) rootView;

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

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same object, which becomes both
      // root and rootView.
      return new CellCardDashboardSmallBinding((MaterialCardView) rootView, bgCompleteTick,
          cardContainer, imageCanvas, ivCompleteTick, ivIcon, pbInitView, progressBar, rootView_,
          tvDetail, tvTag, tvTitle);
    }
    // id names the first lookup that failed. For example, if ivIcon is absent, four lookups have
    // passed, the last five are skipped, and the message ends in the resource name for
    // R.id.ivIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
