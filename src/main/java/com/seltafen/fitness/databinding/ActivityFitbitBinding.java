/*
 * Binds a small layout whose root is a ConstraintLayout holding one required text view. Inflating
 * and binding an existing root both end in bind, which checks for that text view and either builds
 * the holder or throws NullPointerException with the id's resource name.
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

public final class ActivityFitbitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.text_fitbit; the field name is the camel-cased form of that id.
   */
  @NonNull
  public final AppCompatTextView textFitbit;

  private ActivityFitbitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textFitbit) {
    this.rootView = rootView;
    this.textFitbit = textFitbit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitbitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitbitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fitbit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitbitBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.text_fitbit;
      AppCompatTextView textFitbit = ViewBindings.findChildViewById(rootView, id);
      if (textFitbit == null) {
        break missingId;
      }

      // The root is cast here, after the lookup, so a missing text view is reported before a wrong
      // root type would be.
      return new ActivityFitbitBinding((ConstraintLayout) rootView, textFitbit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
