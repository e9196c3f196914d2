/*
 * Binds the tile_add_cell layout, whose root is a MaterialCardView that holds an edit field and an
 * FDButton. inflate builds the tree and hands it to bind, which checks for the two children by id
 * and stores them, together with the root, in final fields.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class TileAddCellBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvTile;

  @NonNull
  public final AppCompatEditText etAdd;

  @NonNull
  public final FDButton tvAdd;

  private TileAddCellBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvTile,
      @NonNull AppCompatEditText etAdd, @NonNull FDButton tvAdd) {
    this.rootView = rootView;
    this.cvTile = cvTile;
    this.etAdd = etAdd;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TileAddCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileAddCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the card itself, not the parent; adding it by hand
    // afterwards keeps that return value.
    View root = inflater.inflate(R.layout.tile_add_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileAddCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // cvTile is the root itself, so it is cast rather than searched for and cannot be missing.
      // The cast throws ClassCastException if the layout root is another type, and rootView and
      // cvTile end up as the same object.
      MaterialCardView cvTile = (MaterialCardView) rootView;

      id = R.id.etAdd;
      AppCompatEditText etAdd = ViewBindings.findChildViewById(rootView, id);
      if (etAdd == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      FDButton tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new TileAddCellBinding((MaterialCardView) rootView, cvTile, etAdd, tvAdd);
    }
    // This is reached only through a break, with id still set to the child that was not found; its
    // full resource name, such as package:id/etAdd, ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
