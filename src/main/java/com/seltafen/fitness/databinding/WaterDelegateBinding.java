/*
 * Binds the water_delegate layout, whose root is a CardView containing a ConstraintLayout, two
 * image views, a progress bar and three text views. inflate creates the tree and passes it to
 * bind. bind searches for six children by id, takes the root itself as cvWater, and passes them
 * all to the private constructor. rootView and cvWater are the same card: one private behind
 * getRoot, one public. A child that cannot be found ends binding with an exception that names it.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class WaterDelegateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clWater;

  /**
   * Refers to the same object as rootView, because bind takes the root itself for this field.
   */
  @NonNull
  public final CardView cvWater;

  @NonNull
  public final AppCompatImageView ivOverlayGloss;

  @NonNull
  public final AppCompatImageView ivOverlayIcon;

  @NonNull
  public final ProgressBar pbGoalCompletion;

  @NonNull
  public final AppCompatTextView tvWater;

  @NonNull
  public final AppCompatTextView tvWaterGoal;

  @NonNull
  public final AppCompatTextView tvWaterProgress;

  private WaterDelegateBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clWater,
      @NonNull CardView cvWater, @NonNull AppCompatImageView ivOverlayGloss,
      @NonNull AppCompatImageView ivOverlayIcon, @NonNull ProgressBar pbGoalCompletion,
      @NonNull AppCompatTextView tvWater, @NonNull AppCompatTextView tvWaterGoal,
      @NonNull AppCompatTextView tvWaterProgress) {
    this.rootView = rootView;
    this.clWater = clWater;
    this.cvWater = cvWater;
    this.ivOverlayGloss = ivOverlayGloss;
    this.ivOverlayIcon = ivOverlayIcon;
    this.pbGoalCompletion = pbGoalCompletion;
    this.tvWater = tvWater;
    this.tvWaterGoal = tvWaterGoal;
    this.tvWaterProgress = tvWaterProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the card root rather than the parent; attaching by
    // hand when asked needs a non-null parent.
    View root = inflater.inflate(R.layout.water_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterDelegateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // clWater is searched for before the root is cast, so a layout without cl_water reports the
      // missing id even when its root is not a CardView.
      id = R.id.cl_water;
      ConstraintLayout clWater = ViewBindings.findChildViewById(rootView, id);
      if (clWater == null) {
        break missingId;
      }

      // The root is the card, so it is cast instead of searched for and has no null case; a root
      // of another type throws ClassCastException here, after clWater has been found.
      CardView cvWater = (CardView) rootView;

      // From here the lookups continue in field order, each id set before its search. If tv_water
      // and tv_water_goal are both absent, the block breaks at tv_water and only that one is
      // reported.
      id = R.id.iv_overlay_gloss;
      AppCompatImageView ivOverlayGloss = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGloss == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon;
      AppCompatImageView ivOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIcon == null) {
        break missingId;
      }

      id = R.id.pb_goal_completion;
      ProgressBar pbGoalCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbGoalCompletion == null) {
        break missingId;
      }

      id = R.id.tv_water;
      AppCompatTextView tvWater = ViewBindings.findChildViewById(rootView, id);
      if (tvWater == null) {
        break missingId;
      }

      id = R.id.tv_water_goal;
      AppCompatTextView tvWaterGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterGoal == null) {
        break missingId;
      }

      id = R.id.tv_water_progress;
      AppCompatTextView tvWaterProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterProgress == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it already passed the same cast above,
      // so this one cannot fail.
      return new WaterDelegateBinding((CardView) rootView, clWater, cvWater, ivOverlayGloss,
          ivOverlayIcon, pbGoalCompletion, tvWater, tvWaterGoal, tvWaterProgress);
    }
    // This is reached only through a break; the name comes back in its full form, for instance
    // package:id/pb_goal_completion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
