/*
 * Gives typed access to the item_food_type_tags_container layout: its ConstraintLayout root and a
 * LinearLayout found under it by id. Either inflate overload ends in bind. bind returns the holder
 * when the LinearLayout is present and otherwise throws a NullPointerException carrying the id's
 * resource name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemFoodTypeTagsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout foodTypeTagsContainer;

  private ItemFoodTypeTagsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout foodTypeTagsContainer) {
    this.rootView = rootView;
    this.foodTypeTagsContainer = foodTypeTagsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodTypeTagsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result is not attached anywhere, and its root
    // gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodTypeTagsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the container item, not the parent, whatever attachToParent
    // says.
    View root = inflater.inflate(R.layout.item_food_type_tags_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodTypeTagsContainerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.foodTypeTagsContainer;
      // Returns null rather than throwing when no such child exists, and that null is what
      // triggers the break to the error path.
      LinearLayout foodTypeTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (foodTypeTagsContainer == null) {
        break missingId;
      }

      // The single lookup succeeded, so only the root cast can still fail here, and only if the
      // top view is not a ConstraintLayout.
      return new ItemFoodTypeTagsContainerBinding((ConstraintLayout) rootView,
          foodTypeTagsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
