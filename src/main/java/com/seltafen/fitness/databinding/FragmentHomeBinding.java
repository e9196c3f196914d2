/*
 * Gives typed access to the home layout's included plan-not-available section, progress bar and
 * home list. inflate inflates R.layout.fragment_home and delegates to bind. bind looks up the
 * three children in order and throws NullPointerException naming the first one it cannot find.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, so its children are reached through this object rather
   * than as direct fields.
   */
  @NonNull
  public final LayoutPlanNotAvailableBinding includePlanNotAvailable;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvHome;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPlanNotAvailableBinding includePlanNotAvailable,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvHome) {
    this.rootView = rootView;
    this.includePlanNotAvailable = includePlanNotAvailable;
    this.progressBar = progressBar;
    this.rvHome = rvHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout params from the parent.
    // addView then attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The search uses the include's ID. The view found is the root of the included layout, which
      // LayoutPlanNotAvailableBinding.bind then wraps.
      id = R.id.include_plan_not_available;
      View includePlanNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (includePlanNotAvailable == null) {
        break missingId;
      }
      LayoutPlanNotAvailableBinding binding_includePlanNotAvailable = LayoutPlanNotAvailableBinding.bind(includePlanNotAvailable);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_includePlanNotAvailable,
          progressBar, rvHome);
    }
    // id still holds the ID whose lookup broke the block, for example R.id.rv_home if only the
    // list was absent. It is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
