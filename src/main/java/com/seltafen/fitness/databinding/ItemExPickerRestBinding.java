/*
 * Binds the item_ex_picker_rest layout, exposing six child views and the ConstraintLayout root.
 * The inflate overloads build the views and hand the root to bind. bind finds each child by id and
 * constructs the binding only if all are present; otherwise it throws with the name of the first
 * missing id. The ids bVerticalBar, dotFilled, tvSetText, tvSetValueText and vVerticalBar are also
 * fields of the cell binding, while tvSetValueTag is not.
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

public final class ItemExPickerRestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bVerticalBar;

  @NonNull
  public final View dotFilled;

  @NonNull
  public final AppCompatTextView tvSetText;

  @NonNull
  public final AppCompatTextView tvSetValueTag;

  @NonNull
  public final AppCompatTextView tvSetValueText;

  @NonNull
  public final View vVerticalBar;

  /**
   * Private, so instances come only from bind, after every argument has been null-checked.
   */
  private ItemExPickerRestBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bVerticalBar, @NonNull View dotFilled, @NonNull AppCompatTextView tvSetText,
      @NonNull AppCompatTextView tvSetValueTag, @NonNull AppCompatTextView tvSetValueText,
      @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.bVerticalBar = bVerticalBar;
    this.dotFilled = dotFilled;
    this.tvSetText = tvSetText;
    this.tvSetValueTag = tvSetValueTag;
    this.tvSetValueText = tvSetValueText;
    this.vVerticalBar = vVerticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExPickerRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExPickerRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the returned view is the layout root; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ex_picker_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which error is reported: bVerticalBar, dotFilled, tvSetText,
   * tvSetValueTag, tvSetValueText, vVerticalBar, and the first null stops the search. If dotFilled
   * and vVerticalBar were both missing, the message would name dotFilled.
   */
  @NonNull
  public static ItemExPickerRestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bVerticalBar;
      View bVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (bVerticalBar == null) {
        break missingId;
      }

      id = R.id.dotFilled;
      View dotFilled = ViewBindings.findChildViewById(rootView, id);
      if (dotFilled == null) {
        break missingId;
      }

      id = R.id.tvSetText;
      AppCompatTextView tvSetText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetText == null) {
        break missingId;
      }

      id = R.id.tvSetValueTag;
      AppCompatTextView tvSetValueTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSetValueTag == null) {
        break missingId;
      }

      id = R.id.tvSetValueText;
      AppCompatTextView tvSetValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetValueText == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      return new ItemExPickerRestBinding((ConstraintLayout) rootView, bVerticalBar, dotFilled,
          tvSetText, tvSetValueTag, tvSetValueText, vVerticalBar);
    }
    // id here is the one whose lookup failed, turned into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
