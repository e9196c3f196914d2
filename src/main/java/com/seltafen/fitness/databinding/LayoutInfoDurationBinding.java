/*
 * Binds the info duration layout, exposing two text views and a Guideline under a ConstraintLayout
 * root as final fields. bind looks up each child in order and throws a NullPointerException naming
 * the first absent ID. The inflate overloads inflate the layout and delegate to bind.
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

public final class LayoutInfoDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final AppCompatTextView tvKeyValue;

  /**
   * A Guideline is a view in the hierarchy, so it is found and checked like the text views, and
   * its absence also fails binding.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private LayoutInfoDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvKeyName, @NonNull AppCompatTextView tvKeyValue,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.tvKeyName = tvKeyName;
    this.tvKeyValue = tvKeyValue;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_info_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoDurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is tvKeyName, tvKeyValue, then verticalGuideline. id always holds the most recent
    // lookup's ID when the break fires.
    missingId: {
      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tvKeyValue;
      AppCompatTextView tvKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyValue == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new LayoutInfoDurationBinding((ConstraintLayout) rootView, tvKeyName, tvKeyValue,
          verticalGuideline);
    }
    // For example, with tvKeyValue missing, id is R.id.tvKeyValue, and getResourceName turns it
    // into a name like package:id/tvKeyValue for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
