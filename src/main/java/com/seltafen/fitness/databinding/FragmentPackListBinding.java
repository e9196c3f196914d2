/*
 * Binds the fragment_pack_list layout. inflate creates the views, and bind resolves the header,
 * two included sub-layouts and the pack RecyclerView, in that order. The included layouts are not
 * stored as plain views: bind finds each one's root by id and wraps it in its own binding class.
 * Callers then reach their inner views through layoutError and layoutNoInternet. A view not found
 * here ends binding with a NullPointerException naming its id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentPackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Wraps the view found under R.id.layout_error. Its own bind call runs while this binding is
   * built.
   */
  @NonNull
  public final LayoutProgressErrorBinding layoutError;

  @NonNull
  public final LayoutNoInternetConnectionBinding layoutNoInternet;

  @NonNull
  public final RecyclerView rvPack;

  private FragmentPackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull LayoutProgressErrorBinding layoutError,
      @NonNull LayoutNoInternetConnectionBinding layoutNoInternet, @NonNull RecyclerView rvPack) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.layoutError = layoutError;
    this.layoutNoInternet = layoutNoInternet;
    this.rvPack = rvPack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pack_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before the later lookups, so anything this nested bind throws stops binding before
      // layoutNoInternet and rvPack are looked up.
      LayoutProgressErrorBinding binding_layoutError = LayoutProgressErrorBinding.bind(layoutError);

      id = R.id.layoutNoInternet;
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      LayoutNoInternetConnectionBinding binding_layoutNoInternet = LayoutNoInternetConnectionBinding.bind(layoutNoInternet);

      id = R.id.rvPack;
      RecyclerView rvPack = ViewBindings.findChildViewById(rootView, id);
      if (rvPack == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPackListBinding((ConstraintLayout) rootView, fdHeader,
          binding_layoutError, binding_layoutNoInternet, rvPack);
    }
    // id holds whichever lookup broke out, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
