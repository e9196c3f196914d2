/*
 * Binds the views of a compact workout summary layout, a header with a heading and an edit button
 * above a recycler list, to typed final fields. inflate builds the layout and hands its root to
 * bind. bind checks all five children in order and throws on the first one missing, so every field
 * is non-null on a returned instance.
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
import com.seltafen.fitness.views.FDButton;

public final class FragmentWorkoutSummaryNBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The FDButton type is taken as given from the layout. A view of another type with this id would
   * fail at runtime, not at bind time.
   */
  @NonNull
  public final FDButton ivEdit;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ConstraintLayout layoutRecycler;

  /**
   * Only the list view is bound here; its adapter and contents are left to the caller.
   */
  @NonNull
  public final RecyclerView rvSummary;

  @NonNull
  public final AppCompatTextView summaryHeading;

  private FragmentWorkoutSummaryNBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton ivEdit, @NonNull ConstraintLayout layoutHeader,
      @NonNull ConstraintLayout layoutRecycler, @NonNull RecyclerView rvSummary,
      @NonNull AppCompatTextView summaryHeading) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.layoutHeader = layoutHeader;
    this.layoutRecycler = layoutRecycler;
    this.rvSummary = rvSummary;
    this.summaryHeading = summaryHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutSummaryNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutSummaryNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, using the parent only for layout params, and attached below only on
    // request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_workout_summary_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutSummaryNBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The id is stored before each lookup so a break reports the view that was actually missing.
      id = R.id.ivEdit;
      FDButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutRecycler;
      ConstraintLayout layoutRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycler == null) {
        break missingId;
      }

      id = R.id.rvSummary;
      RecyclerView rvSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvSummary == null) {
        break missingId;
      }

      id = R.id.summaryHeading;
      AppCompatTextView summaryHeading = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeading == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all five children have been
      // found.
      return new FragmentWorkoutSummaryNBinding((ConstraintLayout) rootView, ivEdit, layoutHeader,
          layoutRecycler, rvSummary, summaryHeading);
    }
    // For example, a layout without the list yields a message ending in
    // com.seltafen.fitness:id/rvSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
