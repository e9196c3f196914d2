/*
 * Binds the cell_exercise_card_pager layout to typed fields: inflate creates the views from that
 * layout, and bind finds each child by id and casts the root to ConstraintLayout. Required views
 * are checked in a fixed order, and the first absent one ends construction with a
 * NullPointerException naming its resource. The resulting object only holds these references and
 * keeps no other state.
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

public final class CellExerciseCardPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout layoutData;

  @NonNull
  public final AppCompatTextView tvChangeValue;

  /**
   * Despite its prefix this is typed as a ConstraintLayout, so it holds child views rather than
   * text.
   */
  @NonNull
  public final ConstraintLayout tvCompareValue;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvValue;

  private CellExerciseCardPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutData, @NonNull AppCompatTextView tvChangeValue,
      @NonNull ConstraintLayout tvCompareValue, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.layoutData = layoutData;
    this.tvChangeValue = tvChangeValue;
    this.tvCompareValue = tvCompareValue;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellExerciseCardPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellExerciseCardPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below so the returned root is the cell
    // itself, and a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.cell_exercise_card_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellExerciseCardPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // id keeps the last id tried, so after a break the exception reports exactly the first view
    // that was not found.
    missingId: {
      // The root is reused as layoutData without a lookup; a root of another type throws
      // ClassCastException here, before any id check.
      ConstraintLayout layoutData = (ConstraintLayout) rootView;

      id = R.id.tv_change_value;
      AppCompatTextView tvChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeValue == null) {
        break missingId;
      }

      id = R.id.tv_compare_value;
      ConstraintLayout tvCompareValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareValue == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new CellExerciseCardPagerBinding((ConstraintLayout) rootView, layoutData,
          tvChangeValue, tvCompareValue, tvDate, tvDuration, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
