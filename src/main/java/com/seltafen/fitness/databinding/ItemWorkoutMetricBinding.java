/*
 * Holds references to the views of one inflated item_workout_metric layout: its ConstraintLayout
 * root and four children, exposed as final fields. Both inflate overloads build the view tree and
 * pass it to bind, which callers may also call directly on an existing tree. Bind looks the
 * children up by id in a fixed order and either returns a complete instance or throws, so the
 * private constructor only ever receives non-null views.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemWorkoutMetricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final AppCompatTextView tvKeyNotation;

  /**
   * Typed as AppCompatEditText, an editable field, though its name shares the tv prefix of the
   * text views.
   */
  @NonNull
  public final AppCompatEditText tvKeyValue;

  @NonNull
  public final Guideline verticalGuideline;

  private ItemWorkoutMetricBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvKeyName, @NonNull AppCompatTextView tvKeyNotation,
      @NonNull AppCompatEditText tvKeyValue, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.tvKeyName = tvKeyName;
    this.tvKeyNotation = tvKeyNotation;
    this.tvKeyValue = tvKeyValue;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but passing false lets it derive the root's layout params
    // from that parent without attaching it; attaching is done just below. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_workout_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutMetricBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still set to the id just searched, so the error
    // names that view; if tvKeyNotation is absent, id is R.id.tvKeyNotation and tvKeyValue and
    // verticalGuideline are never checked.
    missingId: {
      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tvKeyNotation;
      AppCompatTextView tvKeyNotation = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyNotation == null) {
        break missingId;
      }

      id = R.id.tvKeyValue;
      AppCompatEditText tvKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyValue == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemWorkoutMetricBinding((ConstraintLayout) rootView, tvKeyName, tvKeyNotation,
          tvKeyValue, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
