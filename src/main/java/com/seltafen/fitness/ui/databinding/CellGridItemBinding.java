/*
 * Binds the cell_grid_item layout: a root ConstraintLayout holding a nested ConstraintLayout, an
 * image view and a title text view. inflate produces the root and hands it to bind. bind resolves
 * the three child ids in order and either builds the binding or throws a NullPointerException
 * naming the first id not found.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant found by id, so it is a different view from the root returned by getRoot,
   * although both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout gridLayoutView;

  @NonNull
  public final AppCompatImageView ivGrid;

  @NonNull
  public final AppCompatTextView tvGridTitle;

  private CellGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gridLayoutView, @NonNull AppCompatImageView ivGrid,
      @NonNull AppCompatTextView tvGridTitle) {
    this.rootView = rootView;
    this.gridLayoutView = gridLayoutView;
    this.ivGrid = ivGrid;
    this.tvGridTitle = tvGridTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching, if asked,
    // is done by addView below.
    View root = inflater.inflate(R.layout.cell_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run gridLayoutView, ivGrid, tvGridTitle, and id holds the one being tried. If ivGrid
    // and tvGridTitle are both missing, only ivGrid is reported.
    missingId: {
      id = R.id.gridLayoutView;
      ConstraintLayout gridLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutView == null) {
        break missingId;
      }

      id = R.id.ivGrid;
      AppCompatImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.tvGridTitle;
      AppCompatTextView tvGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGridTitle == null) {
        break missingId;
      }

      return new CellGridItemBinding((ConstraintLayout) rootView, gridLayoutView, ivGrid,
          tvGridTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
