/*
 * Wraps the fragment_select_check_in layout, giving typed access to its FDHeaderView and the
 * RecyclerView with id rv_select_check_in. Both inflate overloads inflate the layout and then call
 * bind. bind finds the two children in order and either returns the binding or throws, naming the
 * first id not found.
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

public final class FragmentSelectCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Stored under the camelCase name of the layout id rv_select_check_in.
   */
  @NonNull
  public final RecyclerView rvSelectCheckIn;

  private FragmentSelectCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView rvSelectCheckIn) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.rvSelectCheckIn = rvSelectCheckIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is attached through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCheckInBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rv_select_check_in;
      RecyclerView rvSelectCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectCheckIn == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the layout root to be a ConstraintLayout.
      return new FragmentSelectCheckInBinding((ConstraintLayout) rootView, fdHeader,
          rvSelectCheckIn);
    }
    // id is the failed lookup: the header's id if it was absent, since the list is then never
    // looked up, otherwise rv_select_check_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
