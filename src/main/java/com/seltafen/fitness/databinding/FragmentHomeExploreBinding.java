/*
 * Gives typed access to the explore layout's included no-internet section, loader and list.
 * Callers inflate R.layout.fragment_home_explore through inflate, or pass an existing root to
 * bind. bind resolves the three children in order and throws NullPointerException naming the first
 * missing ID.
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

public final class FragmentHomeExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included no-internet layout in its own binding, created during bind.
   */
  @NonNull
  public final LayoutNoInternetConnectionBinding includeNoInternet;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rv;

  private FragmentHomeExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNoInternetConnectionBinding includeNoInternet, @NonNull ProgressBar loader,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.includeNoInternet = includeNoInternet;
    this.loader = loader;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeExploreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it on the failing ID; with rv missing,
    // the message names rv.
    missingId: {
      id = R.id.includeNoInternet;
      View includeNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (includeNoInternet == null) {
        break missingId;
      }
      // Any exception from LayoutNoInternetConnectionBinding.bind propagates before loader and rv
      // are looked up.
      LayoutNoInternetConnectionBinding binding_includeNoInternet = LayoutNoInternetConnectionBinding.bind(includeNoInternet);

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

      // The root is cast here, so a root that is not a ConstraintLayout raises ClassCastException.
      return new FragmentHomeExploreBinding((ConstraintLayout) rootView, binding_includeNoInternet,
          loader, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
