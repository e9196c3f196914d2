/*
 * Holds typed references to the views of the photo_delegate layout, whose root is a
 * MaterialCardView. inflate builds that tree and passes its root to bind. bind checks for four
 * required children by id, in order, and throws a NullPointerException naming the first one it
 * cannot find; only when all are found does it build the binding.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class PhotoDelegateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not a child view: bind stores the root card itself here, so cvPhoto and getRoot return the
   * same object.
   */
  @NonNull
  public final MaterialCardView cvPhoto;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatTextView tvCamera;

  private PhotoDelegateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvPhoto, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivPhoto,
      @NonNull AppCompatTextView tvCamera) {
    this.rootView = rootView;
    this.cvPhoto = cvPhoto;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.ivPhoto = ivPhoto;
    this.tvCamera = tvCamera;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root for bind. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.photo_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDelegateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before any missing-view check runs.
      MaterialCardView cvPhoto = (MaterialCardView) rootView;

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      return new PhotoDelegateBinding((MaterialCardView) rootView, cvPhoto, ivDelete, ivIcon,
          ivPhoto, tvCamera);
    }
    // id still holds the last id tried, so the message names the first missing view in the order
    // ivDelete, ivIcon, ivPhoto, tvCamera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
