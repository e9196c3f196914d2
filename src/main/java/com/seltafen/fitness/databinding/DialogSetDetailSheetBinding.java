/*
 * Inflates or wraps the dialog_set_detail_sheet layout and exposes its note and title text views
 * plus the root layout. bind looks up the two child ids, takes parentLayout straight from the
 * root, and throws with the name of the first missing id.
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

public final class DialogSetDetailSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView noteTv;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogSetDetailSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView noteTv, @NonNull ConstraintLayout parentLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.noteTv = noteTv;
    this.parentLayout = parentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetDetailSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetDetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_detail_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetDetailSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.noteTv;
      AppCompatTextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      // parentLayout is the root view itself, found without a lookup, so id is left unchanged; a
      // root that is not a ConstraintLayout throws ClassCastException here, before titleText is
      // checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and parentLayout end up as the same object, so getRoot() and parentLayout can be
      // used interchangeably.
      return new DialogSetDetailSheetBinding((ConstraintLayout) rootView, noteTv, parentLayout,
          titleText);
    }
    // Only noteTv or titleText can be named here, as they are the only ids that are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
