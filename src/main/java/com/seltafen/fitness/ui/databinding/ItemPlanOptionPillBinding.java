/*
 * Gives typed access to the views of an item_plan_option_pill layout: a card, an inner container,
 * a best-price label and four corner text labels. Both inflate overloads inflate the layout and
 * then call bind on its root. bind checks all seven children in a fixed order before building the
 * object, so every field refers to a real view. If any id is absent, bind throws a
 * NullPointerException whose message carries that id's resource name.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPlanOptionPillBinding implements ViewBinding {
  /**
   * The layout root, which is not among the looked-up children; only the final cast in bind
   * requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bestPriceTV;

  @NonNull
  public final MaterialCardView pillCard;

  /**
   * Found under the XML id pill_container, so it is a descendant of the root and not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout pillContainer;

  @NonNull
  public final AppCompatTextView tvBottomLeft;

  @NonNull
  public final AppCompatTextView tvBottomRight;

  @NonNull
  public final AppCompatTextView tvTopLeft;

  @NonNull
  public final AppCompatTextView tvTopRight;

  /**
   * Private; bind is the only caller and passes views that are already non-null.
   */
  private ItemPlanOptionPillBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bestPriceTV, @NonNull MaterialCardView pillCard,
      @NonNull ConstraintLayout pillContainer, @NonNull AppCompatTextView tvBottomLeft,
      @NonNull AppCompatTextView tvBottomRight, @NonNull AppCompatTextView tvTopLeft,
      @NonNull AppCompatTextView tvTopRight) {
    this.rootView = rootView;
    this.bestPriceTV = bestPriceTV;
    this.pillCard = pillCard;
    this.pillContainer = pillContainer;
    this.tvBottomLeft = tvBottomLeft;
    this.tvBottomRight = tvBottomRight;
    this.tvTopLeft = tvTopLeft;
    this.tvTopRight = tvTopRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanOptionPillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanOptionPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the item root, while a non-null
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_plan_option_pill, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanOptionPillBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes id, so a break from this labeled block leaves id on the first
    // missing view, and the code after the block reports it.
    missingId: {
      id = R.id.bestPriceTV;
      AppCompatTextView bestPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (bestPriceTV == null) {
        break missingId;
      }

      id = R.id.pillCard;
      MaterialCardView pillCard = ViewBindings.findChildViewById(rootView, id);
      if (pillCard == null) {
        break missingId;
      }

      // The id uses underscores while the field is camel case; a rename in the XML must keep
      // pill_container, or this lookup fails.
      id = R.id.pill_container;
      ConstraintLayout pillContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillContainer == null) {
        break missingId;
      }

      id = R.id.tvBottomLeft;
      AppCompatTextView tvBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeft == null) {
        break missingId;
      }

      id = R.id.tvBottomRight;
      AppCompatTextView tvBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRight == null) {
        break missingId;
      }

      id = R.id.tvTopLeft;
      AppCompatTextView tvTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeft == null) {
        break missingId;
      }

      id = R.id.tvTopRight;
      AppCompatTextView tvTopRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRight == null) {
        break missingId;
      }

      // Unlike the lookups, this cast throws ClassCastException rather than the missing-view
      // exception when the root is not a ConstraintLayout.
      return new ItemPlanOptionPillBinding((ConstraintLayout) rootView, bestPriceTV, pillCard,
          pillContainer, tvBottomLeft, tvBottomRight, tvTopLeft, tvTopRight);
    }
    // Expands the int id to its full resource name, for example a name ending in id/tvTopRight
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
