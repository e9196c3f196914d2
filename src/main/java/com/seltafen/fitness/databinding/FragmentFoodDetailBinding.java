/*
 * Binds the fragment_food_detail layout: a header container, a header view and a RecyclerView,
 * plus the ConstraintLayout root, which is exposed a second time as parentLayout. inflate builds
 * the tree and hands its root to bind. bind looks up the three children by id and, if any lookup
 * fails, throws and names the first one missing.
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

@SuppressWarnings("all")
public final class FragmentFoodDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * This is the same object as rootView. It is taken from the root rather than looked up, so it
   * can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFoodDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvHeader, @NonNull FDHeaderView fdHeader,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_food_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup result is assigned to ConstraintLayout, so the view with id cv_header must be
      // of that type or the assignment throws ClassCastException.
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

      // No lookup and no change to id here; the root is reused, so a missing recyclerView still
      // reports R.id.recyclerView.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentFoodDetailBinding((ConstraintLayout) rootView, cvHeader, fdHeader,
          parentLayout, recyclerView);
    }
    // Only reached through a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
