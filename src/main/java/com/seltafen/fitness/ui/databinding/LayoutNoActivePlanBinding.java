/*
 * Binds the no-active-plan layout: a ConstraintLayout root with two text views, tv_active_plan and
 * tv_explore_plan. inflate builds R.layout.layout_no_active_plan and defers to bind, which also
 * serves a view inflated elsewhere. bind finds the two children in order and constructs the
 * binding only when both exist, so neither field is ever null.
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

public final class LayoutNoActivePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvActivePlan;

  @NonNull
  public final AppCompatTextView tvExplorePlan;

  private LayoutNoActivePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvActivePlan, @NonNull AppCompatTextView tvExplorePlan) {
    this.rootView = rootView;
    this.tvActivePlan = tvActivePlan;
    this.tvExplorePlan = tvExplorePlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoActivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoActivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; adding happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_active_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoActivePlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_active_plan;
      AppCompatTextView tvActivePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePlan == null) {
        break missingId;
      }

      id = R.id.tv_explore_plan;
      AppCompatTextView tvExplorePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvExplorePlan == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new LayoutNoActivePlanBinding((ConstraintLayout) rootView, tvActivePlan,
          tvExplorePlan);
    }
    // id names the first missing child, e.g. R.id.tv_explore_plan when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
