/*
 * Gives direct references to the header TextView and the RecyclerView of grid_fragment, whose root
 * is a ConstraintLayout. Both inflate overloads build the view tree and hand it to bind, which
 * resolves each child once so callers read fields instead of repeating lookups. A missing child,
 * or a root of another type, makes bind throw rather than return a partly filled object.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class GridFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final TextView tvGridHeader;

  private GridFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGrid,
      @NonNull TextView tvGridHeader) {
    this.rootView = rootView;
    this.rvGrid = rvGrid;
    this.tvGridHeader = tvGridHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater give the root layout parameters from
    // the parent; attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried: if rvGrid
    // resolves and tvGridHeader does not, the message names tvGridHeader.
    missingId: {
      id = R.id.rvGrid;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.tvGridHeader;
      TextView tvGridHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGridHeader == null) {
        break missingId;
      }

      return new GridFragmentBinding((ConstraintLayout) rootView, rvGrid, tvGridHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
