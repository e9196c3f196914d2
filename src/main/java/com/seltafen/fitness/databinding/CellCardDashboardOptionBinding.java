/*
 * Gives typed access to the child views of the cell_card_dashboard_option layout, whose root must
 * be a MaterialCardView. The inflate methods create the tree, optionally attach it to a parent,
 * and call bind. bind resolves the container, two image views and the title in order, failing on
 * the first missing one. The root card is reachable both through getRoot and through the public
 * rootView field, which bind fills with the same object.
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

public final class CellCardDashboardOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final AppCompatImageView ivProminentArrow;

  @NonNull
  public final AppCompatImageView ivProminentCta;

  /**
   * Refers to the same object as the private root field, since bind passes the one cast root view
   * for both.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardDashboardOptionBinding(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout cardContainer, @NonNull AppCompatImageView ivProminentArrow,
      @NonNull AppCompatImageView ivProminentCta, @NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.cardContainer = cardContainer;
    this.ivProminentArrow = ivProminentArrow;
    this.ivProminentCta = ivProminentCta;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CellCardDashboardOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardDashboardOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the inflated card, not parent; attaching happens
    // through addView when requested.
    View root = inflater.inflate(R.layout.cell_card_dashboard_option, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardDashboardOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ivProminentArrow;
      // The generic lookup is cast to AppCompatImageView on assignment, so a view of another class
      // with this id throws a ClassCastException rather than the missing-view exception.
      AppCompatImageView ivProminentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivProminentArrow == null) {
        break missingId;
      }

      id = R.id.ivProminentCta;
      AppCompatImageView ivProminentCta = ViewBindings.findChildViewById(rootView, id);
      if (ivProminentCta == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot break to the error path. A non-card root fails
      // here with a ClassCastException before tvTitle is checked.
      MaterialCardView rootView_ = (MaterialCardView) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellCardDashboardOptionBinding((MaterialCardView) rootView, cardContainer,
          ivProminentArrow, ivProminentCta, rootView_, tvTitle);
    }
    // Only the first missing id is reported. For example, with ivProminentCta and tvTitle both
    // absent, the message names ivProminentCta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
