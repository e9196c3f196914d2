/*
 * Binds the cell_list_display key/value row. inflate builds the layout and passes its root to
 * bind, which finds the two text views and the guideline. The bottom border child is wrapped in
 * its own LineSeparatorWithStartMarginBinding. The binding is built only after every lookup
 * succeeds, and the first absent view stops bind with an exception naming its id.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellListDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a nested binding rather than a plain view, so the border's own views are reached
   * through this object.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  @NonNull
  public final AppCompatTextView tvKey;

  @NonNull
  public final AppCompatTextView tvValue;

  @NonNull
  public final Guideline verticalGuideline;

  private CellListDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder, @NonNull AppCompatTextView tvKey,
      @NonNull AppCompatTextView tvValue, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.tvKey = tvKey;
    this.tvValue = tvValue;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellListDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellListDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the cell root, not the parent, is returned. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.cell_list_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellListDisplayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The nested bind runs as soon as the border view is found, before tvKey is looked up. Any
      // failure inside the border's layout therefore surfaces from that call, not from this
      // method's missing-id message.
      LineSeparatorWithStartMarginBinding binding_bottomBorder = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      id = R.id.tvKey;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tvValue;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CellListDisplayBinding((ConstraintLayout) rootView, binding_bottomBorder, tvKey,
          tvValue, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
