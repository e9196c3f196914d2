/*
 * Binds the cell_form_user_input layout: a key label, an FDEditText value field, an image view, a
 * further text view, a separator view and a vertical guideline, all inside a ConstraintLayout
 * root. inflate builds the views and bind looks each child up by id in a fixed order, throwing a
 * NullPointerException naming the first one absent. The root is exposed twice, through getRoot and
 * the topLayout field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FDEditText;

public final class CellFormUserInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDEditText etValueText;

  @NonNull
  public final AppCompatImageView ivValueButton;

  @NonNull
  public final View separatorView;

  /**
   * Refers to the same ConstraintLayout as rootView; bind assigns it from the root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView tvConcatText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final Guideline verticalGuideline;

  private CellFormUserInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDEditText etValueText, @NonNull AppCompatImageView ivValueButton,
      @NonNull View separatorView, @NonNull ConstraintLayout topLayout,
      @NonNull AppCompatTextView tvConcatText, @NonNull AppCompatTextView tvKeyName,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.etValueText = etValueText;
    this.ivValueButton = ivValueButton;
    this.separatorView = separatorView;
    this.topLayout = topLayout;
    this.tvConcatText = tvConcatText;
    this.tvKeyName = tvKeyName;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFormUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFormUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the cell root; it is added to parent below only when
    // attachToParent is true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.cell_form_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFormUserInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id holding the
    // lookup that failed.
    missingId: {
      id = R.id.etValueText;
      // The result is cast to FDEditText on assignment; a view of another type with this id throws
      // ClassCastException.
      FDEditText etValueText = ViewBindings.findChildViewById(rootView, id);
      if (etValueText == null) {
        break missingId;
      }

      id = R.id.ivValueButton;
      AppCompatImageView ivValueButton = ViewBindings.findChildViewById(rootView, id);
      if (ivValueButton == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a ConstraintLayout throws ClassCastException
      // here, after the first three checks passed.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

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

      // rootView and topLayout are passed as the same object.
      return new CellFormUserInputBinding((ConstraintLayout) rootView, etValueText, ivValueButton,
          separatorView, topLayout, tvConcatText, tvKeyName, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
