/*
 * Binds the cell_body_fat_user_input layout, whose ConstraintLayout root holds an FDEditText, an
 * image, a separator view, two text views and a Guideline. Six of the seven public fields come
 * from ID lookups in bind. topLayout is the root itself, so topLayout and getRoot() return the
 * same object. The inflate overloads create the view tree and delegate to bind, which throws at
 * the first missing child.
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

public final class CellBodyFatUserInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDEditText etValueText;

  @NonNull
  public final AppCompatImageView ivValueButton;

  @NonNull
  public final View separatorView;

  /**
   * Same object as rootView; it is never looked up, so it is never null while a binding exists.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView tvConcatText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final Guideline verticalGuideline;

  private CellBodyFatUserInputBinding(@NonNull ConstraintLayout rootView,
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
  public static CellBodyFatUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBodyFatUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the flag given to the inflater is always false;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.cell_body_fat_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBodyFatUserInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Six IDs are checked in turn; if etValueText exists but ivValueButton does not, id holds
    // R.id.ivValueButton when the block is left, and the later four lookups are never tried.
    missingId: {
      id = R.id.etValueText;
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

      // This is not a lookup and so not a break point: id is left unchanged, and a root that is
      // not a ConstraintLayout throws ClassCastException here.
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

      return new CellBodyFatUserInputBinding((ConstraintLayout) rootView, etValueText, ivValueButton,
          separatorView, topLayout, tvConcatText, tvKeyName, verticalGuideline);
    }
    // Runs only after a break, with id naming the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
