/*
 * Gives typed access to the item_reminder_time layout: a ConstraintLayout root with an
 * AppCompatCheckBox, a divider View and two AppCompatTextViews. bind resolves the four children
 * one after another and constructs the binding only when all are present. The inflate overloads
 * just create the tree and call bind.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;

public final class ItemReminderTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView reminderValueTv;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so every instance carries four views that bind has already verified.
   */
  private ItemReminderTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull View divider,
      @NonNull AppCompatTextView reminderValueTv, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.reminderValueTv = reminderValueTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params from parent but
    // joins it only through addView.
    View root = inflater.inflate(R.layout.item_reminder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order checkBox, divider, reminderValueTv, tvTitle. With checkBox and
      // divider present and reminderValueTv missing, the break leaves id at R.id.reminderValueTv
      // and tvTitle is never looked up.
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.reminderValueTv;
      AppCompatTextView reminderValueTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderValueTv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws if it is any other view type.
      return new ItemReminderTimeBinding((ConstraintLayout) rootView, checkBox, divider,
          reminderValueTv, tvTitle);
    }
    // Converts the failing integer id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
