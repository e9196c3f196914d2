/*
 * Binds cell_plan_history_line_item, a ConstraintLayout row with a plan-date text view and a
 * plan-name text view. inflate creates the row and hands it to bind, which finds the date first,
 * then the name, and throws naming the first one missing.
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

public final class CellPlanHistoryLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPlanDate;

  @NonNull
  public final AppCompatTextView tvPlanName;

  private CellPlanHistoryLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPlanDate, @NonNull AppCompatTextView tvPlanName) {
    this.rootView = rootView;
    this.tvPlanDate = tvPlanDate;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPlanHistoryLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPlanHistoryLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_plan_history_line_item, parent, false);
    // Attaching is done here rather than by the inflater; a null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPlanHistoryLineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_plan_date;
      // Searches the root's descendants. A view with this id of a type other than
      // AppCompatTextView fails with ClassCastException instead of taking the missing-id path.
      AppCompatTextView tvPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDate == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      AppCompatTextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast fails with ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new CellPlanHistoryLineItemBinding((ConstraintLayout) rootView, tvPlanDate,
          tvPlanName);
    }
    // id still holds the value set just before the failing lookup. For example, it holds
    // tv_plan_name when the date exists but the name does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
