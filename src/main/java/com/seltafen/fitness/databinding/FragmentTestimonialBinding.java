/*
 * Wraps the view tree built from R.layout.fragment_testimonial and exposes its header view and
 * RecyclerView as fields. inflate creates the tree and passes it to bind, which finds both
 * children in order. bind either returns a complete binding or throws, naming the first child it
 * could not find.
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

public final class FragmentTestimonialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTestimonialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestimonialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestimonialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here in every case, and the root is added by hand below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_testimonial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestimonialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fdHeader;
      // If fdHeader is absent the search stops here, so recyclerView is never looked up and the
      // error names fdHeader.
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentTestimonialBinding((ConstraintLayout) rootView, fdHeader, recyclerView);
    }
    // Reached only by a break, and id then holds the resource id of the first child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
