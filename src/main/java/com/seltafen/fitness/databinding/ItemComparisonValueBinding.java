/*
 * Binds the item_comparison_value layout, whose root holds a title view and two included
 * sub-layouts that each get their own ItemValueUnitsBinding. bind finds each child by id and wraps
 * the two included views by calling ItemValueUnitsBinding.bind on them. It returns a binding only
 * when every lookup succeeds; otherwise it throws, naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemComparisonValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view found at layout_first, so its inner views are reached through this
   * object rather than by searching the tree again.
   */
  @NonNull
  public final ItemValueUnitsBinding layoutFirst;

  @NonNull
  public final ItemValueUnitsBinding layoutSecond;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemComparisonValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemValueUnitsBinding layoutFirst, @NonNull ItemValueUnitsBinding layoutSecond,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComparisonValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComparisonValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comparison_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComparisonValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_first;
      View layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }
      // The first included view is bound before layout_second is even searched for, so the nested
      // bind runs in the middle of the outer lookups.
      ItemValueUnitsBinding binding_layoutFirst = ItemValueUnitsBinding.bind(layoutFirst);

      id = R.id.layout_second;
      View layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }
      ItemValueUnitsBinding binding_layoutSecond = ItemValueUnitsBinding.bind(layoutSecond);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemComparisonValueBinding((ConstraintLayout) rootView, binding_layoutFirst,
          binding_layoutSecond, tvTitle);
    }
    // Reached only through a break; id then holds layout_first, layout_second or tv_title,
    // whichever was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
