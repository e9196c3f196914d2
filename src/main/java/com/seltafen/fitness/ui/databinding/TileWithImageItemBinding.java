/*
 * Binds a card tile layout whose MaterialCardView root also serves as the cvTile field and holds
 * an image and two text children. inflate builds the view tree, and bind checks the three children
 * in the order image, description, header. It stops at the first one that is absent, so the thrown
 * message names exactly that id.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class TileWithImageItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvTile;

  @NonNull
  public final AppCompatImageView ivTileItem;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvHeader;

  private TileWithImageItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvTile, @NonNull AppCompatImageView ivTileItem,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.cvTile = cvTile;
    this.ivTileItem = ivTileItem;
    this.tvDesc = tvDesc;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TileWithImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileWithImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, and attaching happens below only on request, so the
    // inflated view is bound before it is added.
    View root = inflater.inflate(R.layout.tile_with_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileWithImageItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Casting before any lookup means that a root which is not a MaterialCardView throws
      // ClassCastException at once, and no missing-view message is produced.
      MaterialCardView cvTile = (MaterialCardView) rootView;

      id = R.id.ivTileItem;
      AppCompatImageView ivTileItem = ViewBindings.findChildViewById(rootView, id);
      if (ivTileItem == null) {
        break missingId;
      }

      // For example, if ivTileItem is found but tvDesc is not, id still holds R.id.tvDesc at the
      // break, so the message names tvDesc and the tvHeader lookup is skipped.
      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new TileWithImageItemBinding((MaterialCardView) rootView, cvTile, ivTileItem, tvDesc,
          tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
