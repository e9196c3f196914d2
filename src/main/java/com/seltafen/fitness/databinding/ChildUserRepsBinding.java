/*
 * Binds a small row layout with a ConstraintLayout root and three text views. inflate creates the
 * layout and hands its root to bind, which can also take a root inflated elsewhere. bind finds the
 * three children by id, stopping at the first absent one, and only then builds the object.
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

public final class ChildUserRepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView altName;

  @NonNull
  public final AppCompatTextView setsValue;

  @NonNull
  public final AppCompatTextView tvRepsValue;

  private ChildUserRepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView altName, @NonNull AppCompatTextView setsValue,
      @NonNull AppCompatTextView tvRepsValue) {
    this.rootView = rootView;
    this.altName = altName;
    this.setsValue = setsValue;
    this.tvRepsValue = tvRepsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildUserRepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildUserRepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.child_user_reps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildUserRepsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in order altName, setsValue, tvRepsValue, and the first missing one breaks out
    // with its id. For example, with no setsValue, tvRepsValue is never looked up.
    missingId: {
      id = R.id.altName;
      AppCompatTextView altName = ViewBindings.findChildViewById(rootView, id);
      if (altName == null) {
        break missingId;
      }

      id = R.id.setsValue;
      AppCompatTextView setsValue = ViewBindings.findChildViewById(rootView, id);
      if (setsValue == null) {
        break missingId;
      }

      id = R.id.tvRepsValue;
      AppCompatTextView tvRepsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRepsValue == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of another type then fails
      // with ClassCastException, not the missing-view error.
      return new ChildUserRepsBinding((ConstraintLayout) rootView, altName, setsValue, tvRepsValue);
    }
    // getResourceName turns the held id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
