/*
 * Binds the item_ex_picker_header layout: inflate creates the views from the resource, bind finds
 * the seven required children by id, and the private constructor stores them with the
 * ConstraintLayout root. An instance exists only if every lookup succeeded, which bind enforces by
 * throwing on the first missing view. Several ids here, such as dot, primaryCount and tvName, also
 * appear in the cell binding. R.id constants are shared across layouts, so each binding finds its
 * own views only because it searches beneath its own root.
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

public final class ItemExPickerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dot;

  @NonNull
  public final AppCompatTextView primaryCount;

  @NonNull
  public final AppCompatTextView primaryNotation;

  @NonNull
  public final AppCompatTextView secondaryCount;

  @NonNull
  public final AppCompatTextView secondaryNotation;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemExPickerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View dot,
      @NonNull AppCompatTextView primaryCount, @NonNull AppCompatTextView primaryNotation,
      @NonNull AppCompatTextView secondaryCount, @NonNull AppCompatTextView secondaryNotation,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.dot = dot;
    this.primaryCount = primaryCount;
    this.primaryNotation = primaryNotation;
    this.secondaryCount = secondaryCount;
    this.secondaryNotation = secondaryNotation;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExPickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExPickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the view gets LayoutParams suited to that
    // parent while bind still receives the layout root. Attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ex_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order dot, primaryCount, primaryNotation, secondaryCount, secondaryNotation,
   * tvDuration, tvName. A break leaves id at the first one not found, and the code after the block
   * reports that id.
   */
  @NonNull
  public static ItemExPickerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.primaryCount;
      AppCompatTextView primaryCount = ViewBindings.findChildViewById(rootView, id);
      if (primaryCount == null) {
        break missingId;
      }

      id = R.id.primaryNotation;
      AppCompatTextView primaryNotation = ViewBindings.findChildViewById(rootView, id);
      if (primaryNotation == null) {
        break missingId;
      }

      id = R.id.secondaryCount;
      AppCompatTextView secondaryCount = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCount == null) {
        break missingId;
      }

      id = R.id.secondaryNotation;
      AppCompatTextView secondaryNotation = ViewBindings.findChildViewById(rootView, id);
      if (secondaryNotation == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast happens after the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new ItemExPickerHeaderBinding((ConstraintLayout) rootView, dot, primaryCount,
          primaryNotation, secondaryCount, secondaryNotation, tvDuration, tvName);
    }
    // The id is resolved to a resource name only on failure, so the success path does no string
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
