/*
 * Binds the views of the get-started goal screen to typed final fields: a next button, a logo, a
 * recycler of image tiles, and the header and description texts. inflate creates the layout from
 * the inflater and passes the root to bind. bind looks up each of the five children in order and
 * constructs the binding only if all are present. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * Instances exist only through bind, so each of the five view fields is guaranteed non-null.
 */
public final class GetStartedGoalActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain AppCompatImageButton, unlike the custom button type used by the other
   * bindings here.
   */
  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final RecyclerView rvTileWithImage;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvHeaderDesc;

  private GetStartedGoalActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNext, @NonNull AppCompatImageView ivLogo,
      @NonNull RecyclerView rvTileWithImage, @NonNull AppCompatTextView tvHeader,
      @NonNull AppCompatTextView tvHeaderDesc) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivLogo = ivLogo;
    this.rvTileWithImage = rvTileWithImage;
    this.tvHeader = tvHeader;
    this.tvHeaderDesc = tvHeaderDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStartedGoalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStartedGoalActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the explicit addView below is the only attachment. It
    // runs only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.get_started_goal_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root holding the five ids, not only one created by inflate, but the root itself
   * must be a ConstraintLayout.
   */
  @NonNull
  public static GetStartedGoalActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported, so a layout
      // missing both btnNext and tvHeader names btnNext.
      id = R.id.btnNext;
      AppCompatImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rvTileWithImage;
      RecyclerView rvTileWithImage = ViewBindings.findChildViewById(rootView, id);
      if (rvTileWithImage == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDesc;
      AppCompatTextView tvHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDesc == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens here, after the child checks, so a missing
      // child is reported before a wrong root type.
      return new GetStartedGoalActivityBinding((ConstraintLayout) rootView, btnNext, ivLogo,
          rvTileWithImage, tvHeader, tvHeaderDesc);
    }
    // Turns the numeric id into a readable name such as com.seltafen.fitness:id/tvHeaderDesc for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
