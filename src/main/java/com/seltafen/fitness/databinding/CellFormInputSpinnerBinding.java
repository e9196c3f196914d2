/*
 * Gives typed access to the cell_form_input_spinner layout, which pairs a key label with both a
 * spinner and an edit text for the value, plus a bottom view and a vertical guideline. inflate
 * creates the view tree and passes its root to bind, which finds the five children by id in
 * declaration order. The instance only stores these references; bind fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellFormInputSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  /**
   * Named with an et prefix but typed as an AppCompatSpinner, separate from the edit text held in
   * etValueText.
   */
  @NonNull
  public final AppCompatSpinner etValueSpinner;

  @NonNull
  public final AppCompatEditText etValueText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final Guideline verticalGuideline;

  private CellFormInputSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatSpinner etValueSpinner,
      @NonNull AppCompatEditText etValueText, @NonNull AppCompatTextView tvKeyName,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.etValueSpinner = etValueSpinner;
    this.etValueText = etValueText;
    this.tvKeyName = tvKeyName;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFormInputSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent; the root then gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFormInputSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment happens below so the returned binding
    // wraps the cell root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_form_input_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFormInputSpinnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // Each step sets id before its lookup so the code after the block knows which view was
    // missing.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.etValueSpinner;
      AppCompatSpinner etValueSpinner = ViewBindings.findChildViewById(rootView, id);
      if (etValueSpinner == null) {
        break missingId;
      }

      id = R.id.etValueText;
      AppCompatEditText etValueText = ViewBindings.findChildViewById(rootView, id);
      if (etValueText == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CellFormInputSpinnerBinding((ConstraintLayout) rootView, bottomView, etValueSpinner,
          etValueText, tvKeyName, verticalGuideline);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
