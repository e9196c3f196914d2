/*
 * Holds typed references to the supplement details layout's buy button, header container, header
 * view and list, so callers read them as fields instead of looking them up by id. inflate builds
 * the tree from R.layout.fragment_supplement_details and passes it to bind, and bind can also wrap
 * a tree that was built elsewhere. bind resolves every child before the constructor runs, so a
 * finished instance never holds a null view.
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
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentSupplementDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnBuyNow;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvSupplementDetail;

  private FragmentSupplementDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnBuyNow, @NonNull ConstraintLayout cvHeader,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView rvSupplementDetail) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.rvSupplementDetail = rvSupplementDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupplementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the new root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupplementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the check below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_supplement_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupplementDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      // Lookups run in field order, so if btnBuyNow and cv_header were both absent, id would still
      // hold R.id.btnBuyNow when the block is left.
      FDButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rvSupplementDetail;
      RecyclerView rvSupplementDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvSupplementDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and any other root type
      // throws ClassCastException here.
      return new FragmentSupplementDetailsBinding((ConstraintLayout) rootView, btnBuyNow, cvHeader,
          fdHeader, rvSupplementDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
