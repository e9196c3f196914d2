/*
 * Binds the cell_grocery_mode layout: a root ConstraintLayout with an included start-margin
 * separator, a click area, a selection image and two text views. bind resolves five ids in a fixed
 * order, wrapping the separator in LineSeparatorWithStartMarginBinding, and throws a
 * NullPointerException naming the first missing id. Both inflate overloads create the root and end
 * in bind.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellGroceryModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding rooted at the view found under the bottomBorder id.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  /**
   * Plain View found under the click_area id; no type beyond View is required of it.
   */
  @NonNull
  public final View clickArea;

  @NonNull
  public final AppCompatImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final AppCompatTextView tvRange;

  private CellGroceryModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder, @NonNull View clickArea,
      @NonNull AppCompatImageView ivSelection, @NonNull AppCompatTextView tvMode,
      @NonNull AppCompatTextView tvRange) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clickArea = clickArea;
    this.ivSelection = ivSelection;
    this.tvMode = tvMode;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroceryModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroceryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root, not parent, goes to bind.
    View root = inflater.inflate(R.layout.cell_grocery_mode, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroceryModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is bottomBorder, click_area, ivSelection, tvMode, tvRange. If click_area and
    // tvRange are both missing, the message names click_area.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      LineSeparatorWithStartMarginBinding bottomBorder_binding = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tvMode;
      AppCompatTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvRange;
      AppCompatTextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only once every child is found.
      return new CellGroceryModeBinding((ConstraintLayout) rootView, bottomBorder_binding,
          clickArea, ivSelection, tvMode, tvRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
