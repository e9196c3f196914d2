/*
 * Binds an item_plan_pricing_option_pill layout, which extends the plain option pill with card
 * containers for the best-price label and a save-percentage label. Both inflate overloads inflate
 * the layout and pass its root to bind, which resolves all ten required children in alphabetical
 * id order before it calls the private constructor. Each field is therefore non-null on any
 * instance that exists. If one view is absent, bind stops at it and throws a NullPointerException
 * naming its id, so any XML change must keep all ten ids and their view types.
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

public final class ItemPlanPricingOptionPillBinding implements ViewBinding {
  /**
   * The inflated root; it is not looked up, so only the cast at the end of bind constrains its
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bestPriceTV;

  /**
   * A MaterialCardView that holds bestPriceTV; the label and its card are separate fields, so
   * callers can style the label and the card independently.
   */
  @NonNull
  public final MaterialCardView bestPriceTVContainer;

  @NonNull
  public final MaterialCardView pillCard;

  /**
   * Found by the id pill_container, so it is a descendant of the root rather than the root.
   */
  @NonNull
  public final ConstraintLayout pillContainer;

  @NonNull
  public final AppCompatTextView savePercentageTV;

  /**
   * Card holding savePercentageTV, found as its own id and kept as a field apart from the label.
   */
  @NonNull
  public final MaterialCardView savePercentageTVContainer;

  @NonNull
  public final AppCompatTextView tvBottomLeft;

  @NonNull
  public final AppCompatTextView tvBottomRight;

  @NonNull
  public final AppCompatTextView tvTopLeft;

  @NonNull
  public final AppCompatTextView tvTopRight;

  /**
   * Private, so every instance has been through bind's null checks.
   */
  private ItemPlanPricingOptionPillBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bestPriceTV,
      @NonNull MaterialCardView bestPriceTVContainer, @NonNull MaterialCardView pillCard,
      @NonNull ConstraintLayout pillContainer, @NonNull AppCompatTextView savePercentageTV,
      @NonNull MaterialCardView savePercentageTVContainer,
      @NonNull AppCompatTextView tvBottomLeft, @NonNull AppCompatTextView tvBottomRight,
      @NonNull AppCompatTextView tvTopLeft, @NonNull AppCompatTextView tvTopRight) {
    this.rootView = rootView;
    this.bestPriceTV = bestPriceTV;
    this.bestPriceTVContainer = bestPriceTVContainer;
    this.pillCard = pillCard;
    this.pillContainer = pillContainer;
    this.savePercentageTV = savePercentageTV;
    this.savePercentageTVContainer = savePercentageTVContainer;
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
  public static ItemPlanPricingOptionPillBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanPricingOptionPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the item root, which bind expects; a
    // non-null parent still lets the inflater build layout params of its type.
    View root = inflater.inflate(R.layout.item_plan_pricing_option_pill, parent, false);
    // addView is called on parent directly, so parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanPricingOptionPillBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before it searches, so a break out of this labeled block leaves id set
    // to the first view that was not found, and no later lookup runs.
    missingId: {
      id = R.id.bestPriceTV;
      AppCompatTextView bestPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (bestPriceTV == null) {
        break missingId;
      }

      // Looked up separately from bestPriceTV; a layout with the label but without this card id
      // still fails here.
      id = R.id.bestPriceTVContainer;
      MaterialCardView bestPriceTVContainer = ViewBindings.findChildViewById(rootView, id);
      if (bestPriceTVContainer == null) {
        break missingId;
      }

      id = R.id.pillCard;
      MaterialCardView pillCard = ViewBindings.findChildViewById(rootView, id);
      if (pillCard == null) {
        break missingId;
      }

      // The XML id uses underscores while the field is camel case, so renaming the id breaks this
      // lookup.
      id = R.id.pill_container;
      ConstraintLayout pillContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillContainer == null) {
        break missingId;
      }

      id = R.id.savePercentageTV;
      AppCompatTextView savePercentageTV = ViewBindings.findChildViewById(rootView, id);
      if (savePercentageTV == null) {
        break missingId;
      }

      // If both savePercentageTV and this card are absent, the error names savePercentageTV,
      // because it is checked first.
      id = R.id.savePercentageTVContainer;
      MaterialCardView savePercentageTVContainer = ViewBindings.findChildViewById(rootView, id);
      if (savePercentageTVContainer == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout, and only after all ten
      // lookups have succeeded.
      return new ItemPlanPricingOptionPillBinding((ConstraintLayout) rootView, bestPriceTV,
          bestPriceTVContainer, pillCard, pillContainer, savePercentageTV, savePercentageTVContainer,
          tvBottomLeft, tvBottomRight, tvTopLeft, tvTopRight);
    }
    // Converts the int id to its full resource name, so a layout without savePercentageTVContainer
    // gives a message ending in id/savePercentageTVContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
