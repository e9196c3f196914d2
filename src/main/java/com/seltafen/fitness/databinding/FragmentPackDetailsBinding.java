/*
 * Gives typed access to the views of the fragment_pack_details layout. inflate builds the view
 * tree and passes its root to bind. bind looks up the divider, the header, the option layout and
 * both RecyclerViews by id, in that order, and only then calls the private constructor. The root
 * is kept privately and returned by getRoot. If any lookup fails, bind throws instead of
 * returning, so an instance never holds a null view.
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

public final class FragmentPackDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final ConstraintLayout layoutOption;

  @NonNull
  public final RecyclerView rvPack;

  @NonNull
  public final RecyclerView rvPlanPricing;

  private FragmentPackDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FDHeaderView fdHeader, @NonNull ConstraintLayout layoutOption,
      @NonNull RecyclerView rvPack, @NonNull RecyclerView rvPlanPricing) {
    this.rootView = rootView;
    this.divider = divider;
    this.fdHeader = fdHeader;
    this.layoutOption = layoutOption;
    this.rvPack = rvPack;
    this.rvPlanPricing = rvPlanPricing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs, rather
    // than parent. parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_pack_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break skips the return below and falls through to the exception, with id still naming
    // the lookup that failed.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.layout_option;
      ConstraintLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.rvPack;
      RecyclerView rvPack = ViewBindings.findChildViewById(rootView, id);
      if (rvPack == null) {
        break missingId;
      }

      id = R.id.rvPlanPricing;
      RecyclerView rvPlanPricing = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanPricing == null) {
        break missingId;
      }

      return new FragmentPackDetailsBinding((ConstraintLayout) rootView, divider, fdHeader,
          layoutOption, rvPack, rvPlanPricing);
    }
    // Example: if rvPack is not found, lookups stop there and id is R.id.rvPack. The message then
    // ends in a name like package:id/rvPack, and rvPlanPricing is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
