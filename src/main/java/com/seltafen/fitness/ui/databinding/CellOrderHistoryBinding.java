/*
 * Binds the cell_order_history row, exposing four text views as fields. inflate creates the layout
 * and passes its root to bind. bind finds the four children by their snake_case ids and returns a
 * binding only when all of them exist; otherwise it throws, naming the first missing id.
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

public final class CellOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView planDuration;

  @NonNull
  public final AppCompatTextView planName;

  @NonNull
  public final AppCompatTextView planPrice;

  @NonNull
  public final AppCompatTextView planPurchase;

  private CellOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView planDuration, @NonNull AppCompatTextView planName,
      @NonNull AppCompatTextView planPrice, @NonNull AppCompatTextView planPurchase) {
    this.rootView = rootView;
    this.planDuration = planDuration;
    this.planName = planName;
    this.planPrice = planPrice;
    this.planPurchase = planPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the cell root is returned. Attaching is a separate step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cell_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The layout ids are snake_case (plan_duration) while the fields are camelCase (planDuration).
    // Checks run in the order duration, name, price, purchase, so with plan_price and
    // plan_purchase both missing the message names plan_price.
    missingId: {
      id = R.id.plan_duration;
      AppCompatTextView planDuration = ViewBindings.findChildViewById(rootView, id);
      if (planDuration == null) {
        break missingId;
      }

      id = R.id.plan_name;
      AppCompatTextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.plan_price;
      AppCompatTextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.plan_purchase;
      AppCompatTextView planPurchase = ViewBindings.findChildViewById(rootView, id);
      if (planPurchase == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new CellOrderHistoryBinding((ConstraintLayout) rootView, planDuration, planName,
          planPrice, planPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
