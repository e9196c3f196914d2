/*
 * Binds the favorites list layout: a progress bar, a RecyclerView and an included empty-state
 * block. inflate builds the tree and hands its root to bind. bind looks up the three children,
 * wraps the included one in a NoMyFoodViewBinding, and passes them to the private constructor. If
 * any child is absent, bind throws instead of building the object.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FragmentExploreFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a plain view. The included layout's own children are reached through
   * this object.
   */
  @NonNull
  public final NoMyFoodViewBinding includeNoFav;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rv;

  private FragmentExploreFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoMyFoodViewBinding includeNoFav, @NonNull ProgressBar loader,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.includeNoFav = includeNoFav;
    this.loader = loader;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_explore_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreFavoriteListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the last id tried, which the error path reports.
    missingId: {
      id = R.id.includeNoFav;
      View includeNoFav = ViewBindings.findChildViewById(rootView, id);
      if (includeNoFav == null) {
        break missingId;
      }
      // The include's root is handed to NoMyFoodViewBinding.bind before loader and rv are looked
      // up, so anything that call throws comes first.
      NoMyFoodViewBinding binding_includeNoFav = NoMyFoodViewBinding.bind(includeNoFav);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentExploreFavoriteListBinding((ConstraintLayout) rootView,
          binding_includeNoFav, loader, rv);
    }
    // Reached only through a break, when id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
