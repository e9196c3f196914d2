/*
 * Holds typed references to the views of the user_profile_pic layout, whose root is a
 * MaterialCardView holding an image view and a text view. inflate builds the tree and passes its
 * root to bind; bind can also be used on an existing tree. bind casts the root first, then looks
 * up the two children by id, throwing with the resource name of the first one absent.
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

public final class UserProfilePicBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, published under this name because the root card is itself the
   * image holder.
   */
  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivUserImage;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  private UserProfilePicBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivUserImage,
      @NonNull AppCompatTextView placeholderInitials) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.ivUserImage = ivUserImage;
    this.placeholderInitials = placeholderInitials;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfilePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfilePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_profile_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfilePicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the holder itself, so it is cast rather than searched. Because this cast runs
      // before any lookup, a root of another type fails with ClassCastException before any
      // missing-view error can be raised.
      MaterialCardView holderImage = (MaterialCardView) rootView;

      // id is assigned before each lookup so that, after an early break, it names the view that
      // was not found.
      id = R.id.ivUserImage;
      AppCompatImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      return new UserProfilePicBinding((MaterialCardView) rootView, holderImage, ivUserImage,
          placeholderInitials);
    }
    // Builds the message from the name of the first id not found, such as
    // package:id/placeholderInitials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
