/*
 * Holds typed references to the views of the text_field_fragment layout. inflate builds the view
 * tree, bind looks up each required child by id, and the private constructor stores what bind
 * found in final fields. Callers either inflate a new tree or bind one that already exists; both
 * routes end in bind, so the same checks apply to each. Every field is set once and points into
 * the tree under getRoot, so the binding stays valid for as long as that tree does. A missing
 * child stops binding with an exception that names its id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FDEditText;
import com.seltafen.fitness.views.FDButton;

public final class TextFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnCalculate;

  @NonNull
  public final FDButton btnLeft;

  @NonNull
  public final FDButton btnRight;

  @NonNull
  public final FDEditText etUserInput;

  @NonNull
  public final Barrier inputBarrier;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSpinner spFeet;

  @NonNull
  public final AppCompatSpinner spInches;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvUnitFeet;

  @NonNull
  public final AppCompatTextView tvUnitInch;

  private TextFieldFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnCalculate, @NonNull FDButton btnLeft, @NonNull FDButton btnRight,
      @NonNull FDEditText etUserInput, @NonNull Barrier inputBarrier,
      @NonNull ProgressBar progressBar, @NonNull AppCompatSpinner spFeet,
      @NonNull AppCompatSpinner spInches, @NonNull AppCompatTextView tvHeader,
      @NonNull AppCompatTextView tvUnit, @NonNull AppCompatTextView tvUnitFeet,
      @NonNull AppCompatTextView tvUnitInch) {
    this.rootView = rootView;
    this.btnCalculate = btnCalculate;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.etUserInput = etUserInput;
    this.inputBarrier = inputBarrier;
    this.progressBar = progressBar;
    this.spFeet = spFeet;
    this.spInches = spInches;
    this.tvHeader = tvHeader;
    this.tvUnit = tvUnit;
    this.tvUnitFeet = tvUnitFeet;
    this.tvUnitInch = tvUnitInch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without layout params from a container and is returned
    // detached, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs, while a given parent still supplies the root's layout params. The root is
    // then attached by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.text_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. Views are checked in this order, so when several are missing only the first is
    // reported. For example, if btnLeft and tvUnit are both absent, the block breaks at btnLeft.
    missingId: {
      id = R.id.btn_calculate;
      FDButton btnCalculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculate == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      FDButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      FDButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.etUserInput;
      FDEditText etUserInput = ViewBindings.findChildViewById(rootView, id);
      if (etUserInput == null) {
        break missingId;
      }

      id = R.id.inputBarrier;
      Barrier inputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (inputBarrier == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spFeet;
      AppCompatSpinner spFeet = ViewBindings.findChildViewById(rootView, id);
      if (spFeet == null) {
        break missingId;
      }

      id = R.id.spInches;
      AppCompatSpinner spInches = ViewBindings.findChildViewById(rootView, id);
      if (spInches == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvUnitFeet;
      AppCompatTextView tvUnitFeet = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitFeet == null) {
        break missingId;
      }

      id = R.id.tvUnitInch;
      AppCompatTextView tvUnitInch = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitInch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found; a layout whose root
      // is another type fails here with ClassCastException rather than the missing-id error.
      return new TextFieldFragmentBinding((ConstraintLayout) rootView, btnCalculate, btnLeft,
          btnRight, etUserInput, inputBarrier, progressBar, spFeet, spInches, tvHeader, tvUnit,
          tvUnitFeet, tvUnitInch);
    }
    // This is reached only through a break. getResourceName turns the int id into its full name,
    // such as package:id/etUserInput, so the exception reads "Missing required view with ID:
    // package:id/etUserInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
