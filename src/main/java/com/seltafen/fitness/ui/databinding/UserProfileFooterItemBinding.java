/*
 * Binds one footer item: a ConstraintLayout root with an image and a text label. It is reached
 * through inflate or, as UserProfileFooterBinding does, by calling bind on a view already inside a
 * larger layout. bind requires ivNext and then tvItemText and names the first one missing.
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

public final class UserProfileFooterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvItemText;

  private UserProfileFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatTextView tvItemText) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form returns a detached item, and callers that need it inside a container must add
    // getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, and the explicit addView runs only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.user_profile_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileFooterItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // For example, with ivNext present and tvItemText absent, the second break leaves id as
      // R.id.tvItemText, and getResourceName renders it as package:id/tvItemText in the message.
      id = R.id.tvItemText;
      AppCompatTextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // Casting here instead of at the start means a missing child is reported even when the root
      // is not a ConstraintLayout.
      return new UserProfileFooterItemBinding((ConstraintLayout) rootView, ivNext, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
