/*
 * Holds typed references to the views of the cell_form_input_profile layout: a key label, an
 * FDEditText value field, two more views of text, an input section container, top and bottom views
 * and a vertical guideline. inflate turns the layout into views without attaching them unless
 * asked, then bind resolves all seven children by id in field order before calling the private
 * constructor. Any missing child stops bind with a NullPointerException carrying the resource name
 * of that id.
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
import com.seltafen.fitness.ui.views.FDEditText;

public final class CellFormInputProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ConstraintLayout clInputSection;

  /**
   * The lookup result is cast to FDEditText on assignment, so a view of another type under this id
   * throws ClassCastException.
   */
  @NonNull
  public final FDEditText etValueText;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvConcatText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  /**
   * A Guideline is a ConstraintLayout helper used to position other views; bind still requires it
   * like the rest.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private CellFormInputProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull ConstraintLayout clInputSection,
      @NonNull FDEditText etValueText, @NonNull View topView,
      @NonNull AppCompatTextView tvConcatText, @NonNull AppCompatTextView tvKeyName,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.clInputSection = clInputSection;
    this.etValueText = etValueText;
    this.topView = topView;
    this.tvConcatText = tvConcatText;
    this.tvKeyName = tvKeyName;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost ConstraintLayout, which is the view to place in a container.
    return rootView;
  }

  @NonNull
  public static CellFormInputProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFormInputProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still reads layout params from parent but returns the new
    // root; addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.cell_form_input_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFormInputProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // Lookups run in the order below; the first null breaks out with id still set to that lookup's
    // id.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.clInputSection;
      ConstraintLayout clInputSection = ViewBindings.findChildViewById(rootView, id);
      if (clInputSection == null) {
        break missingId;
      }

      id = R.id.etValueText;
      FDEditText etValueText = ViewBindings.findChildViewById(rootView, id);
      if (etValueText == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvConcatText;
      AppCompatTextView tvConcatText = ViewBindings.findChildViewById(rootView, id);
      if (tvConcatText == null) {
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

      // The final cast assumes the layout root is a ConstraintLayout; otherwise ClassCastException
      // is thrown here after every child was found.
      return new CellFormInputProfileBinding((ConstraintLayout) rootView, bottomView,
          clInputSection, etValueText, topView, tvConcatText, tvKeyName, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
