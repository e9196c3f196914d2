/*
 * Binds cell_plan_history_header, a ConstraintLayout holding a single plan-header text view.
 * inflate creates the tree and passes its root to bind, which needs only one lookup.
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

public final class CellPlanHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPlanHeader;

  private CellPlanHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPlanHeader) {
    this.rootView = rootView;
    this.tvPlanHeader = tvPlanHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPlanHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPlanHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is added to it below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_plan_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPlanHistoryHeaderBinding bind(@NonNull View rootView) {
    // With one required view no labeled block is needed; the id is kept in a local only so it can
    // be named in the error.
    int id = R.id.tv_plan_header;
    AppCompatTextView tvPlanHeader = ViewBindings.findChildViewById(rootView, id);
    if (tvPlanHeader == null) {
      // getResourceName turns the numeric id into its full resource name, so the message shows the
      // layout's id name rather than a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Built only after the lookup succeeded, so tvPlanHeader is never null; a root of another type
    // fails with ClassCastException.
    return new CellPlanHistoryHeaderBinding((ConstraintLayout) rootView, tvPlanHeader);
  }
}
