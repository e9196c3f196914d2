/*
 * Binds the tiles_delegate layout, a MaterialCardView root that holds an edit field, an FDButton
 * and a text view. inflate builds the tree without attaching it first. bind then takes the card as
 * cvTile and looks up the three children by id; the binding exists only if all three are found.
 * rootView and cvTile refer to the one card, so getRoot and cvTile return the same object.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class TilesDelegateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvTile;

  @NonNull
  public final AppCompatEditText etTile;

  @NonNull
  public final FDButton ivDelete;

  @NonNull
  public final AppCompatTextView tvTile;

  private TilesDelegateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvTile, @NonNull AppCompatEditText etTile,
      @NonNull FDButton ivDelete, @NonNull AppCompatTextView tvTile) {
    this.rootView = rootView;
    this.cvTile = cvTile;
    this.etTile = etTile;
    this.ivDelete = ivDelete;
    this.tvTile = tvTile;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TilesDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TilesDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, this returns the inflated card rather than the parent; attaching
    // happens in the next step when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.tiles_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilesDelegateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The card comes from the root by a cast, with no id search, so it has no missing-id case; a
      // root that is not a card throws ClassCastException here.
      MaterialCardView cvTile = (MaterialCardView) rootView;

      // Each id is assigned before its search, so a failed search leaves it set for the error. If
      // etTile and tvTile are both absent, only etTile is reported because it is checked first.
      id = R.id.etTile;
      AppCompatEditText etTile = ViewBindings.findChildViewById(rootView, id);
      if (etTile == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      FDButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvTile;
      AppCompatTextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      return new TilesDelegateBinding((MaterialCardView) rootView, cvTile, etTile, ivDelete, tvTile);
    }
    // getResourceName gives the full name, such as package:id/ivDelete, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
