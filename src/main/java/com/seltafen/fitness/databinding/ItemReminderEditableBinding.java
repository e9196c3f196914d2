/*
 * Binds the item_reminder_editable layout: a ConstraintLayout root holding a divider view, two
 * AppCompatTextViews, an AppCompatSpinner and an AppCompatEditText. The inflate overloads create
 * the tree and pass it to bind, which looks up the five children in turn and builds the binding
 * only when every lookup succeeds. A missing child stops the sequence and raises a
 * NullPointerException whose message carries that child's resource name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;

public final class ItemReminderEditableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView reminderNotationTv;

  @NonNull
  public final AppCompatSpinner reminderSpinner;

  @NonNull
  public final AppCompatEditText reminderValueEt;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, with bind as its sole caller, so the public fields are set once from checked lookups
   * and never reassigned.
   */
  private ItemReminderEditableBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView reminderNotationTv, @NonNull AppCompatSpinner reminderSpinner,
      @NonNull AppCompatEditText reminderValueEt, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.reminderNotationTv = reminderNotationTv;
    this.reminderSpinner = reminderSpinner;
    this.reminderValueEt = reminderValueEt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent for layout params but is not attached by the inflater
    // itself.
    View root = inflater.inflate(R.layout.item_reminder_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderEditableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order divider, reminderNotationTv, reminderSpinner, reminderValueEt,
      // tvTitle, and the first null ends the block. If only reminderSpinner is absent, divider and
      // reminderNotationTv are found and the error names reminderSpinner.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.reminderNotationTv;
      AppCompatTextView reminderNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderNotationTv == null) {
        break missingId;
      }

      id = R.id.reminderSpinner;
      AppCompatSpinner reminderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reminderSpinner == null) {
        break missingId;
      }

      id = R.id.reminderValueEt;
      AppCompatEditText reminderValueEt = ViewBindings.findChildViewById(rootView, id);
      if (reminderValueEt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children are known non-null here; the root cast to ConstraintLayout throws if the
      // layout root is another type.
      return new ItemReminderEditableBinding((ConstraintLayout) rootView, divider,
          reminderNotationTv, reminderSpinner, reminderValueEt, tvTitle);
    }
    // Runs only after a break; getResourceName converts the integer in id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
