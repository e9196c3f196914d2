/*
 * Inflates or wraps the dialog_sheet_meal_category layout and exposes its save button, a linear
 * container and a title text view. bind checks the three ids in order and throws with the name of
 * the first missing one, so a returned binding always has all three.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class DialogSheetMealCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Only the container is bound; views added to it at runtime are not fields and must be reached
   * through the container itself.
   */
  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final AppCompatTextView selectWeekdayTitle;

  private DialogSheetMealCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull LinearLayout categoryContainer,
      @NonNull AppCompatTextView selectWeekdayTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.categoryContainer = categoryContainer;
    this.selectWeekdayTitle = selectWeekdayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetMealCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetMealCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; attaching happens below, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sheet_meal_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSheetMealCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when several views are missing the message names btnSave.
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.selectWeekdayTitle;
      AppCompatTextView selectWeekdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekdayTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogSheetMealCategoryBinding((ConstraintLayout) rootView, btnSave,
          categoryContainer, selectWeekdayTitle);
    }
    // id still holds the last id tried, the one that was missing, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
