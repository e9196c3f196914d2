/*
 * Binds the edit_text_two_part layout, whose LinearLayout root holds two AppCompatEditText and two
 * AppCompatTextView children, and exposes them as final fields. inflate builds the layout and
 * passes the root to bind. bind finds the four children in order and throws, naming the first
 * missing id, so a returned instance has all four set.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * getRoot returns LinearLayout, narrowing the View return type of ViewBinding so callers can use
 * the root without a cast.
 */
public final class EditTextTwoPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etFirstPart;

  @NonNull
  public final AppCompatTextView etFirstPartNotation;

  @NonNull
  public final AppCompatEditText etSecondPart;

  @NonNull
  public final AppCompatTextView etSecondPartNotation;

  private EditTextTwoPartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etFirstPart, @NonNull AppCompatTextView etFirstPartNotation,
      @NonNull AppCompatEditText etSecondPart, @NonNull AppCompatTextView etSecondPartNotation) {
    this.rootView = rootView;
    this.etFirstPart = etFirstPart;
    this.etFirstPartNotation = etFirstPartNotation;
    this.etSecondPart = etSecondPart;
    this.etSecondPartNotation = etSecondPartNotation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextTwoPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextTwoPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout root is returned. The addView below does the attaching
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_text_two_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextTwoPartBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // etFirstPart is looked up first; the lookup order decides which id is reported when more
      // than one view is absent.
      id = R.id.etFirstPart;
      AppCompatEditText etFirstPart = ViewBindings.findChildViewById(rootView, id);
      if (etFirstPart == null) {
        break missingId;
      }

      id = R.id.etFirstPartNotation;
      AppCompatTextView etFirstPartNotation = ViewBindings.findChildViewById(rootView, id);
      if (etFirstPartNotation == null) {
        break missingId;
      }

      id = R.id.etSecondPart;
      AppCompatEditText etSecondPart = ViewBindings.findChildViewById(rootView, id);
      if (etSecondPart == null) {
        break missingId;
      }

      id = R.id.etSecondPartNotation;
      AppCompatTextView etSecondPartNotation = ViewBindings.findChildViewById(rootView, id);
      if (etSecondPartNotation == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if rootView came from a layout with a
      // different root type.
      return new EditTextTwoPartBinding((LinearLayout) rootView, etFirstPart, etFirstPartNotation,
          etSecondPart, etSecondPartNotation);
    }
    // Example: if etFirstPart is found but etFirstPartNotation is not, id still holds
    // R.id.etFirstPartNotation, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
