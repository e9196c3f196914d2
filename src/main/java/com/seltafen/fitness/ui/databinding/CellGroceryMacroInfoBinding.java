/*
 * Binds the cell_grocery_macro_info layout: a root ConstraintLayout with an included separator and
 * a title. bind wraps the separator found at bottomBorder in its own
 * LineSeparatorWithoutMarginBinding, takes the root as clHeader, then finds tvTitle. A missing id
 * ends in a NullPointerException naming it.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellGroceryMacroInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose root is the view found under the bottomBorder id.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellGroceryMacroInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clHeader = clHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroceryMacroInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroceryMacroInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation so bind gets the layout root; parent only sets layout params.
    View root = inflater.inflate(R.layout.cell_grocery_macro_info, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroceryMacroInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // Built as soon as bottomBorder is found and before tvTitle is checked, so a missing tvTitle
      // still throws after this nested binding is made.
      LineSeparatorWithoutMarginBinding bottomBorder_binding = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

      // The root is reused as clHeader; a non-ConstraintLayout root throws ClassCastException
      // here.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellGroceryMacroInfoBinding((ConstraintLayout) rootView, bottomBorder_binding,
          clHeader, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
