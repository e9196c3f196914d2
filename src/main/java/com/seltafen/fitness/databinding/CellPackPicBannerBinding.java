/*
 * Holds typed references to the cell_pack_pic_banner layout: a ConstraintLayout root with a
 * CardView holding a banner image and a second image view. inflate builds the tree and passes it
 * to bind; bind can also be called on an existing root. bind checks each child by id and either
 * returns a binding with all fields set or throws, naming the first absent id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellPackPicBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CardView around the banner; it is found by its own id, so it is separate from the root.
   */
  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBanner;

  private CellPackPicBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView holderImage, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBanner) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackPicBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackPicBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.cell_pack_pic_banner, parent, false);
    // Requires a non-null parent when the flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackPicBannerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run holderImage, ivBack, ivBanner; the first one not found breaks out of the block to
    // the exception.
    missingId: {
      id = R.id.holderImage;
      CardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type throws ClassCastException only
      // once every child has been found.
      return new CellPackPicBannerBinding((ConstraintLayout) rootView, holderImage, ivBack,
          ivBanner);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
