/*
 * Wraps the item_gc_details_steps layout: a ConstraintLayout root holding a RecyclerView and a
 * text view. Both inflate methods build the root and hand it to bind, which casts the root and
 * then finds the two children by ID in order. bind throws NullPointerException naming the first
 * missing ID. Only view references are resolved; the binding sets up no adapter or other state on
 * the RecyclerView.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemGcDetailsStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, produced by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final RecyclerView rvClassDetailSteps;

  @NonNull
  public final AppCompatTextView tvMoreDetails;

  private ItemGcDetailsStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull RecyclerView rvClassDetailSteps,
      @NonNull AppCompatTextView tvMoreDetails) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.rvClassDetailSteps = rvClassDetailSteps;
    this.tvMoreDetails = tvMoreDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGcDetailsStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters for, so layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGcDetailsStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, which bind needs;
    // attaching, if asked for, happens afterwards.
    View root = inflater.inflate(R.layout.item_gc_details_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGcDetailsStepsBinding bind(@NonNull View rootView) {
    // A non-ConstraintLayout root throws ClassCastException here, before either lookup runs.
    ConstraintLayout layoutParent = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.rvClassDetailSteps;
      RecyclerView rvClassDetailSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvClassDetailSteps == null) {
        break missingId;
      }

      id = R.id.tvMoreDetails;
      AppCompatTextView tvMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDetails == null) {
        break missingId;
      }

      return new ItemGcDetailsStepsBinding((ConstraintLayout) rootView, layoutParent,
          rvClassDetailSteps, tvMoreDetails);
    }
    // If rvClassDetailSteps is found but tvMoreDetails is not, id is R.id.tvMoreDetails and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
