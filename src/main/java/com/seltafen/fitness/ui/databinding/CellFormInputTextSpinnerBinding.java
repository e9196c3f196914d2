/*
 * Binds the views of the cell_form_input_text_spinner layout to final fields of one immutable
 * object. Both inflate overloads end in bind, which can also wrap a root inflated elsewhere. bind
 * looks up four child ids in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so a constructed instance never holds a missing view.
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

public final class CellFormInputTextSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView etValueText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final Guideline verticalGuideline;

  private CellFormInputTextSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatTextView etValueText,
      @NonNull AppCompatTextView tvKeyName, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomView = bottomView;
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
  public static CellFormInputTextSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFormInputTextSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root rather than the
    // parent; parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.cell_form_input_text_spinner, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFormInputTextSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the failed id. If tvKeyName and
    // verticalGuideline are both absent, the error names tvKeyName, which is checked first.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.etValueText;
      AppCompatTextView etValueText = ViewBindings.findChildViewById(rootView, id);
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

      return new CellFormInputTextSpinnerBinding((ConstraintLayout) rootView, bottomView,
          etValueText, tvKeyName, verticalGuideline);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
