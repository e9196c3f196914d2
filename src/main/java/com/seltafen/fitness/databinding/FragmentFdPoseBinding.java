/*
 * Binds the fragment_fd_pose layout: three image views under a ConstraintLayout root. inflate
 * builds the view tree and hands its root to bind. bind resolves each child by id in a fixed order
 * and returns a binding only when all three are found; otherwise it throws.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

@SuppressWarnings("all")
public final class FragmentFdPoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnFlip;

  @NonNull
  public final AppCompatImageView ivPose;

  @NonNull
  public final AppCompatImageView ivSilhouette;

  private FragmentFdPoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnFlip, @NonNull AppCompatImageView ivPose,
      @NonNull AppCompatImageView ivSilhouette) {
    this.rootView = rootView;
    this.btnFlip = btnFlip;
    this.ivPose = ivPose;
    this.ivSilhouette = ivSilhouette;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFdPoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFdPoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fd_pose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFdPoseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup, so it always names the view that was missing, e.g. R.id.ivPose when btnFlip was
    // found but ivPose was not.
    missingId: {
      id = R.id.btnFlip;
      AppCompatImageView btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.ivPose;
      AppCompatImageView ivPose = ViewBindings.findChildViewById(rootView, id);
      if (ivPose == null) {
        break missingId;
      }

      id = R.id.ivSilhouette;
      AppCompatImageView ivSilhouette = ViewBindings.findChildViewById(rootView, id);
      if (ivSilhouette == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFdPoseBinding((ConstraintLayout) rootView, btnFlip, ivPose, ivSilhouette);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
