/*
 * Binds the tile_fragment layout: a ConstraintLayout root with a progress bar, a RecyclerView and
 * a header text. Both inflate overloads end in bind, which searches the root for each of the three
 * children and builds the binding only when all of them are found. The fields are final, and the
 * root stays private behind getRoot.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class TileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTile;

  @NonNull
  public final AppCompatTextView tvHeader;

  private TileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvTile,
      @NonNull AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvTile = rvTile;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and id is set before each search, so a break leaves it naming
    // the missing view. If only rvTile is absent, progressBar is found, the block breaks at
    // rvTile, and the message names rvTile.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvTile;
      RecyclerView rvTile = ViewBindings.findChildViewById(rootView, id);
      if (rvTile == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found; a root of another
      // type gives ClassCastException instead of the missing-id message.
      return new TileFragmentBinding((ConstraintLayout) rootView, progressBar, rvTile, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
