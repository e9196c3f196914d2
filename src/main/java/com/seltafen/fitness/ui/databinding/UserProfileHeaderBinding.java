/*
 * Holds typed references to the views of the user_profile_header layout, so callers reach them
 * without repeated lookups. An instance comes from inflate, which builds the view tree and passes
 * its root to bind, or from calling bind directly on a tree the caller already has. bind finds
 * each required child by id and wraps the two included sub-layouts in their own binding classes.
 * It throws with the resource name of the first id it cannot find. All fields are final and set
 * once in the private constructor.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.seltafen.fitness.ui.views.CircleImageView;

public final class UserProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding made by handing the view with id active_plan to LayoutActivePlanBinding.bind;
   * the views inside that sub-layout are reached through this object.
   */
  @NonNull
  public final LayoutActivePlanBinding activePlan;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LayoutNoActivePlanBinding noActivePlan;

  @NonNull
  public final AppCompatTextView tvUserEmail;

  @NonNull
  public final AppCompatTextView tvUserName;

  private UserProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutActivePlanBinding activePlan, @NonNull CircleImageView ivUserImage,
      @NonNull LayoutNoActivePlanBinding noActivePlan, @NonNull AppCompatTextView tvUserEmail,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.activePlan = activePlan;
    this.ivUserImage = ivUserImage;
    this.noActivePlan = noActivePlan;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root stays detached and its layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than the parent. The parent is still passed so the root gets layout params suited to it.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.user_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labeled block is left early it
    // still holds the id that was not found. Lookups run in the order below, so only the first
    // absent id is reported.
    int id;
    missingId: {
      id = R.id.active_plan;
      View activePlan = ViewBindings.findChildViewById(rootView, id);
      if (activePlan == null) {
        break missingId;
      }
      LayoutActivePlanBinding binding_activePlan = LayoutActivePlanBinding.bind(activePlan);

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.no_active_plan;
      View noActivePlan = ViewBindings.findChildViewById(rootView, id);
      if (noActivePlan == null) {
        break missingId;
      }
      LayoutNoActivePlanBinding binding_noActivePlan = LayoutNoActivePlanBinding.bind(noActivePlan);

      id = R.id.tvUserEmail;
      AppCompatTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new UserProfileHeaderBinding((ConstraintLayout) rootView, binding_activePlan,
          ivUserImage, binding_noActivePlan, tvUserEmail, tvUserName);
    }
    // Converts the numeric id to its name of the form package:id/entry, so the message names the
    // view that was not found rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
