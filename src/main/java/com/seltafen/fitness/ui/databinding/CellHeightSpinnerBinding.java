/*
 * Wraps the cell_height_spinner layout so callers reach its two spinners, three text views, border
 * view and guideline through fields instead of repeated lookups. inflate builds the layout and
 * hands its root to bind, or bind can be called directly on a root that already holds this layout.
 * bind looks up every child by id and throws on the first one absent, so a returned binding always
 * has every field set.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellHeightSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final AppCompatSpinner etFeetSpinner;

  @NonNull
  public final AppCompatSpinner etInchSpinner;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final AppCompatTextView tvUnitMajorText;

  @NonNull
  public final AppCompatTextView tvUnitMinorText;

  @NonNull
  public final Guideline verticalGuideline;

  private CellHeightSpinnerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBorder,
      @NonNull AppCompatSpinner etFeetSpinner, @NonNull AppCompatSpinner etInchSpinner,
      @NonNull AppCompatTextView tvKeyName, @NonNull AppCompatTextView tvUnitMajorText,
      @NonNull AppCompatTextView tvUnitMinorText, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.etFeetSpinner = etFeetSpinner;
    this.etInchSpinner = etInchSpinner;
    this.tvKeyName = tvKeyName;
    this.tvUnitMajorText = tvUnitMajorText;
    this.tvUnitMinorText = tvUnitMinorText;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHeightSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHeightSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout's own root rather than the parent,
    // while a non-null parent still lets the inflater build layout params. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cell_height_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHeightSpinnerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the code after the block
    // reports the first missing view in this order. For example, if both etInchSpinner and
    // tvKeyName are absent, the message names etInchSpinner's id.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.etFeetSpinner;
      AppCompatSpinner etFeetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (etFeetSpinner == null) {
        break missingId;
      }

      id = R.id.etInchSpinner;
      AppCompatSpinner etInchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (etInchSpinner == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tvUnitMajorText;
      AppCompatTextView tvUnitMajorText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMajorText == null) {
        break missingId;
      }

      id = R.id.tvUnitMinorText;
      AppCompatTextView tvUnitMinorText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMinorText == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even when
      // every child was found.
      return new CellHeightSpinnerBinding((ConstraintLayout) rootView, bottomBorder, etFeetSpinner,
          etInchSpinner, tvKeyName, tvUnitMajorText, tvUnitMinorText, verticalGuideline);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
