/*
 * Binds the views of the cell_pack_detail_option layout to typed fields, so callers can reach the
 * divider, the horizontal price scroller, the included plan-option pill and the price container
 * without looking them up. inflate builds the view tree and hands its root to bind. bind checks
 * each required child in a fixed order and either returns a filled binding or throws, naming the
 * first absent id. The nested pill layout gets its own binding object, which is held in
 * includePlanPrice.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellPackDetailOptionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final HorizontalScrollView hsPlanPrice;

  @NonNull
  public final ItemPlanOptionPillBinding includePlanPrice;

  @NonNull
  public final LinearLayout priceContainer;

  private CellPackDetailOptionBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull HorizontalScrollView hsPlanPrice, @NonNull ItemPlanOptionPillBinding includePlanPrice,
      @NonNull LinearLayout priceContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.hsPlanPrice = hsPlanPrice;
    this.includePlanPrice = includePlanPrice;
    this.priceContainer = priceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackDetailOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackDetailOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for it. Attaching is
    // always false here and is done by hand below, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_pack_detail_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackDetailOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hsPlanPrice;
      HorizontalScrollView hsPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (hsPlanPrice == null) {
        break missingId;
      }

      id = R.id.includePlanPrice;
      View includePlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (includePlanPrice == null) {
        break missingId;
      }
      // The included layout's root is bound by its own binding class. An exception from that call
      // propagates as is and never reaches the missing-id message below.
      ItemPlanOptionPillBinding binding_includePlanPrice = ItemPlanOptionPillBinding.bind(includePlanPrice);

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      return new CellPackDetailOptionBinding((ConstraintLayout) rootView, divider, hsPlanPrice,
          binding_includePlanPrice, priceContainer);
    }
    // Reached only through a break, so id holds the first absent view's id. For example, if
    // divider is found but hsPlanPrice is not, the message names hsPlanPrice's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
