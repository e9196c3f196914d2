/*
 * Wraps the cell_height_spinner_fat layout, which holds a key label, two spinners named for feet
 * and inches with a text view after each, a bottom border view and a vertical guideline. inflate
 * builds the tree and bind finds all seven children by id in field order, then wraps them with the
 * ConstraintLayout root. A missing child ends bind with a NullPointerException that names the
 * first id not found; the binding keeps no state beyond these references.
 */
package com.seltafen.fitness.databinding;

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

import com.seltafen.fitness.R;

public final class CellHeightSpinnerFatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  /**
   * One of two independent spinners; bind does not tie their values together.
   */
  @NonNull
  public final AppCompatSpinner etFeetSpinner;

  @NonNull
  public final AppCompatSpinner etInchSpinner;

  @NonNull
  public final AppCompatTextView tvKeyName;

  /**
   * The major and minor unit texts are looked up separately from the spinners, and bind assigns no
   * text to either.
   */
  @NonNull
  public final AppCompatTextView tvUnitMajorText;

  @NonNull
  public final AppCompatTextView tvUnitMinorText;

  @NonNull
  public final Guideline verticalGuideline;

  private CellHeightSpinnerFatBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull AppCompatSpinner etFeetSpinner,
      @NonNull AppCompatSpinner etInchSpinner, @NonNull AppCompatTextView tvKeyName,
      @NonNull AppCompatTextView tvUnitMajorText, @NonNull AppCompatTextView tvUnitMinorText,
      @NonNull Guideline verticalGuideline) {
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
  public static CellHeightSpinnerFatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHeightSpinnerFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the cell root; it is attached below only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.cell_height_spinner_fat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHeightSpinnerFatBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // id is reassigned before each lookup; a break leaves it naming the view that failed, which
    // the throw below reports.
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

      // The root cast needs the layout root to be a ConstraintLayout; otherwise ClassCastException
      // occurs after all seven lookups passed.
      return new CellHeightSpinnerFatBinding((ConstraintLayout) rootView, bottomBorder,
          etFeetSpinner, etInchSpinner, tvKeyName, tvUnitMajorText, tvUnitMinorText,
          verticalGuideline);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
