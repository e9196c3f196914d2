/*
 * Wraps the item_trainer_category layout with direct access to its two text views. Either inflate
 * overload builds the tree and passes the root to bind. bind checks that both views exist before
 * any object is made, so a constructed instance never holds a null field.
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

public final class ItemTrainerCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCategoryDetails;

  @NonNull
  public final AppCompatTextView tvCategoryName;

  private ItemTrainerCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCategoryDetails, @NonNull AppCompatTextView tvCategoryName) {
    this.rootView = rootView;
    this.tvCategoryDetails = tvCategoryDetails;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; it is added to below only when
    // attachToParent is set, and then it must not be null.
    View root = inflater.inflate(R.layout.item_trainer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainerCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // tvCategoryDetails is checked first, so if both views are missing the error names
    // tvCategoryDetails.
    missingId: {
      id = R.id.tvCategoryDetails;
      AppCompatTextView tvCategoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDetails == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      AppCompatTextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Casting the root means a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view error.
      return new ItemTrainerCategoryBinding((ConstraintLayout) rootView, tvCategoryDetails,
          tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
