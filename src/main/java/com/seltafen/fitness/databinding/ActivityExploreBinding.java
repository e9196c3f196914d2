/*
 * Wraps the explore screen's layout in typed references, so callers reach its header, content
 * frame and included purchase section without searching the view tree. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated root to bind. Both paths
 * end in bind, which looks up each required child by id, stops at the first one that is absent,
 * and hands the found views to the private constructor. The holder keeps only final references, so
 * it does not change after construction.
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
import com.seltafen.fitness.views.FDHeaderView;

public final class ActivityExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind casts the root instead of looking up an id, so this never
   * differs from getRoot().
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Binding for the included purchase section, built from the view found under R.id.layoutPurchase
   * rather than holding that raw view.
   */
  @NonNull
  public final LayoutExplorePurchaseBinding layoutPurchase;

  private ActivityExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull FrameLayout container,
      @NonNull FDHeaderView fdHeader, @NonNull LayoutExplorePurchaseBinding layoutPurchase) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.container = container;
    this.fdHeader = fdHeader;
    this.layoutPurchase = layoutPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs; the parent still supplies layout params, and attaching is done by hand
    // afterwards. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.layoutPurchase;
      View layoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchase == null) {
        break missingId;
      }
      LayoutExplorePurchaseBinding binding_layoutPurchase = LayoutExplorePurchaseBinding.bind(layoutPurchase);

      return new ActivityExploreBinding((ConstraintLayout) rootView, clParent, container, fdHeader,
          binding_layoutPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
