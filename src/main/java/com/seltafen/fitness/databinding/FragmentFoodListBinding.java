/*
 * Binds the fragment_food_list layout: an included empty-state view and a RecyclerView under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind, which resolves both
 * children by id and builds the binding only when both exist. The included view is wrapped in its
 * own NoMyFoodViewBinding, so its children are reached through that nested binding.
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

@SuppressWarnings("all")
public final class FragmentFoodListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the included view found by R.id.noMealAddedView; its root is that view.
   */
  @NonNull
  public final NoMyFoodViewBinding noMealAddedView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFoodListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoMyFoodViewBinding noMealAddedView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noMealAddedView = noMealAddedView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_food_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noMealAddedView;
      View noMealAddedView = ViewBindings.findChildViewById(rootView, id);
      if (noMealAddedView == null) {
        break missingId;
      }
      // Wrapping happens before the recyclerView lookup, so it runs even when that later lookup
      // fails and bind throws.
      NoMyFoodViewBinding binding_noMealAddedView = NoMyFoodViewBinding.bind(noMealAddedView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentFoodListBinding((ConstraintLayout) rootView, binding_noMealAddedView,
          recyclerView);
    }
    // id names the failed lookup: R.id.noMealAddedView or R.id.recyclerView, whichever came back
    // null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
