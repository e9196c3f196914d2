/*
 * Binds the views of the workout_edit_reps layout into one object with a typed field for each
 * child, so callers need no lookups of their own. A caller either uses an inflate method, which
 * inflates the layout and then calls bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by ID in a fixed order and throws as soon as one is absent, so
 * an instance exists only when every field is filled. The root must be a ConstraintLayout, and
 * that one object is returned by getRoot and also held in repWeightEditContainer.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FDEditText;
import com.seltafen.fitness.views.TwoPartEditText;

/**
 * Holds fourteen public view fields plus the private root; all are final and set once by the
 * private constructor.
 */
public final class WorkoutEditRepsBinding implements ViewBinding {
  /**
   * Private so callers reach the root through getRoot; it is the same object as
   * repWeightEditContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner altSpinner;

  @NonNull
  public final View dot;

  @NonNull
  public final AppCompatTextView etPrimaryNotation;

  @NonNull
  public final FDEditText etPrimaryValue;

  @NonNull
  public final AppCompatTextView etSecondaryNotation;

  @NonNull
  public final FDEditText etSecondaryValue;

  @NonNull
  public final LinearLayout logContainer;

  @NonNull
  public final LinearLayout primaryContainer;

  /**
   * Not a looked-up child: bind fills this with the root view itself, so it and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout repWeightEditContainer;

  @NonNull
  public final LinearLayout secondaryContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final TwoPartEditText twoPartPrimary;

  @NonNull
  public final TwoPartEditText twoPartSecondary;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a non-null
   * view.
   */
  private WorkoutEditRepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner altSpinner, @NonNull View dot,
      @NonNull AppCompatTextView etPrimaryNotation, @NonNull FDEditText etPrimaryValue,
      @NonNull AppCompatTextView etSecondaryNotation, @NonNull FDEditText etSecondaryValue,
      @NonNull LinearLayout logContainer, @NonNull LinearLayout primaryContainer,
      @NonNull ConstraintLayout repWeightEditContainer, @NonNull LinearLayout secondaryContainer,
      @NonNull View separator, @NonNull AppCompatTextView tvKeyName,
      @NonNull TwoPartEditText twoPartPrimary, @NonNull TwoPartEditText twoPartSecondary) {
    this.rootView = rootView;
    this.altSpinner = altSpinner;
    this.dot = dot;
    this.etPrimaryNotation = etPrimaryNotation;
    this.etPrimaryValue = etPrimaryValue;
    this.etSecondaryNotation = etSecondaryNotation;
    this.etSecondaryValue = etSecondaryValue;
    this.logContainer = logContainer;
    this.primaryContainer = primaryContainer;
    this.repWeightEditContainer = repWeightEditContainer;
    this.secondaryContainer = secondaryContainer;
    this.separator = separator;
    this.tvKeyName = tvKeyName;
    this.twoPartPrimary = twoPartPrimary;
    this.twoPartSecondary = twoPartSecondary;
  }

  /**
   * Returns the root given to bind, which is the view a caller adds to a container or uses as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutEditRepsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutEditRepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the layout's own root rather than the
    // parent; a given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.workout_edit_reps, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means both paths return the same kind of fully bound
    // object.
    return bind(root);
  }

  @NonNull
  public static WorkoutEditRepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's ID,
    // which skips the constructor and reaches the throw.
    missingId: {
      // Each ID is stored in id before its lookup so that, after a break, id names the view that
      // was not found.
      id = R.id.altSpinner;
      AppCompatSpinner altSpinner = ViewBindings.findChildViewById(rootView, id);
      if (altSpinner == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.etPrimaryNotation;
      AppCompatTextView etPrimaryNotation = ViewBindings.findChildViewById(rootView, id);
      if (etPrimaryNotation == null) {
        break missingId;
      }

      id = R.id.etPrimaryValue;
      // Example: if etPrimaryValue is absent, the break here leaves id at R.id.etPrimaryValue, the
      // throw reports a name ending in id/etPrimaryValue, and no later lookup runs.
      FDEditText etPrimaryValue = ViewBindings.findChildViewById(rootView, id);
      if (etPrimaryValue == null) {
        break missingId;
      }

      id = R.id.etSecondaryNotation;
      AppCompatTextView etSecondaryNotation = ViewBindings.findChildViewById(rootView, id);
      if (etSecondaryNotation == null) {
        break missingId;
      }

      id = R.id.etSecondaryValue;
      FDEditText etSecondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (etSecondaryValue == null) {
        break missingId;
      }

      id = R.id.logContainer;
      LinearLayout logContainer = ViewBindings.findChildViewById(rootView, id);
      if (logContainer == null) {
        break missingId;
      }

      id = R.id.primaryContainer;
      LinearLayout primaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryContainer == null) {
        break missingId;
      }

      // This cast runs after the first eight lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than the missing-view exception.
      ConstraintLayout repWeightEditContainer = (ConstraintLayout) rootView;

      id = R.id.secondaryContainer;
      LinearLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.twoPartPrimary;
      TwoPartEditText twoPartPrimary = ViewBindings.findChildViewById(rootView, id);
      if (twoPartPrimary == null) {
        break missingId;
      }

      id = R.id.twoPartSecondary;
      TwoPartEditText twoPartSecondary = ViewBindings.findChildViewById(rootView, id);
      if (twoPartSecondary == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeed; the root cast succeeds here, because the
      // same cast already passed above.
      return new WorkoutEditRepsBinding((ConstraintLayout) rootView, altSpinner, dot,
          etPrimaryNotation, etPrimaryValue, etSecondaryNotation, etSecondaryValue, logContainer,
          primaryContainer, repWeightEditContainer, secondaryContainer, separator, tvKeyName,
          twoPartPrimary, twoPartSecondary);
    }
    // getResourceName gives the full name in package:type/entry form, which is more readable in
    // the message than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at bind time instead of at some
    // later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
