/*
 * Binds the explore list screen, exposing its root, a content frame and the included purchase
 * section as typed fields. Both inflate overloads lead into bind, which resolves the frame first
 * and the purchase section second. It wraps the purchase section in its own binding and only then
 * creates the instance. The first id that cannot be found ends the search and becomes the
 * exception message.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ActivityExploreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed wrapper for the included purchase layout; its own views are resolved by
   * LayoutExplorePurchaseBinding.bind, not by this class.
   */
  @NonNull
  public final LayoutExplorePurchaseBinding layoutPurchase;

  private ActivityExploreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull FrameLayout container,
      @NonNull LayoutExplorePurchaseBinding layoutPurchase) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.container = container;
    this.layoutPurchase = layoutPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExploreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_explore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreListBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.container;
      // The generic lookup result is cast to the declared type, so a view with this id but a
      // different class throws ClassCastException here instead of being reported as missing.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layoutPurchase;
      View layoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchase == null) {
        break missingId;
      }
      LayoutExplorePurchaseBinding binding_layoutPurchase = LayoutExplorePurchaseBinding.bind(layoutPurchase);

      return new ActivityExploreListBinding((ConstraintLayout) rootView, clParent, container,
          binding_layoutPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
