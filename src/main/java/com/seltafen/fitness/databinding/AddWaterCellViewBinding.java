/*
 * Binds one water entry cell: a key label, a value shown both as text and as an editable
 * FDEditText, a joining text view, a bottom view and a vertical guideline. inflate creates the
 * cell's root and hands it to bind. bind looks up the six children by id, bottomView first and
 * verticalGuideline last. It builds the binding only when all six are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.seltafen.fitness.databinding;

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

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FDEditText;

public final class AddWaterCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  /**
   * Uses the app's own FDEditText type, so the view found under this id must be of that class.
   */
  @NonNull
  public final FDEditText etValueText;

  @NonNull
  public final AppCompatTextView tvConcatText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final AppCompatTextView tvValueText;

  /**
   * A Guideline is a layout helper inside ConstraintLayout, so this field is useful for changing
   * positioning, not for showing content.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Private; bind is the only caller, and it passes the views only after each lookup has returned
   * non-null.
   */
  private AddWaterCellViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull FDEditText etValueText, @NonNull AppCompatTextView tvConcatText,
      @NonNull AppCompatTextView tvKeyName, @NonNull AppCompatTextView tvValueText,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.etValueText = etValueText;
    this.tvConcatText = tvConcatText;
    this.tvKeyName = tvKeyName;
    this.tvValueText = tvValueText;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWaterCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation but is not attached by the inflater;
   * attaching happens only through the explicit addView, which needs a non-null parent.
   */
  @NonNull
  public static AddWaterCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_water_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups follow field order, so, for example, a cell missing both tvKeyName and
   * verticalGuideline reports tvKeyName.
   */
  @NonNull
  public static AddWaterCellViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.etValueText;
      FDEditText etValueText = ViewBindings.findChildViewById(rootView, id);
      if (etValueText == null) {
        break missingId;
      }

      id = R.id.tvConcatText;
      AppCompatTextView tvConcatText = ViewBindings.findChildViewById(rootView, id);
      if (tvConcatText == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tvValueText;
      AppCompatTextView tvValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvValueText == null) {
        break missingId;
      }

      // The guideline is found by id like any other child, so it must carry this id in the layout,
      // or bind fails.
      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups succeed; a root of another
      // type ends here with ClassCastException.
      return new AddWaterCellViewBinding((ConstraintLayout) rootView, bottomView, etValueText,
          tvConcatText, tvKeyName, tvValueText, verticalGuideline);
    }
    // id holds the last value assigned before the break, which is always the id of the view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
