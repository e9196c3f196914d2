/*
 * Binds the item_nutrition_picker_header layout, holding a header text view, a sub-header text
 * view and a separator found by id below the ConstraintLayout root. inflate builds the tree and
 * passes it to bind, and bind also serves a view inflated elsewhere. A holder is returned only
 * once all three ids resolve, so its fields are never null.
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

public final class ItemNutritionPickerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView pickerHeader;

  @NonNull
  public final AppCompatTextView pickerSubHeader;

  @NonNull
  public final View separator;

  private ItemNutritionPickerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView pickerHeader, @NonNull AppCompatTextView pickerSubHeader,
      @NonNull View separator) {
    this.rootView = rootView;
    this.pickerHeader = pickerHeader;
    this.pickerSubHeader = pickerSubHeader;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutritionPickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutritionPickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach passed as false, parent only provides layout parameters. A true attachToParent
    // then adds the view itself, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_nutrition_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutritionPickerHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups go pickerHeader, pickerSubHeader, separator, and the first one to fail is the only
    // id reported.
    missingId: {
      id = R.id.pickerHeader;
      AppCompatTextView pickerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pickerHeader == null) {
        break missingId;
      }

      id = R.id.pickerSubHeader;
      AppCompatTextView pickerSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (pickerSubHeader == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemNutritionPickerHeaderBinding((ConstraintLayout) rootView, pickerHeader,
          pickerSubHeader, separator);
    }
    // getResourceName turns the integer id into its resource name, so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
