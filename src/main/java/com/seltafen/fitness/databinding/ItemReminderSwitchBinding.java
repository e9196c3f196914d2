/*
 * Exposes the item_reminder_switch layout through typed fields: a ConstraintLayout root, the
 * SwitchCompat reminderSwitch and a plain View called separator. inflate creates the tree and
 * delegates to bind. bind resolves reminderSwitch first and separator second, and builds the
 * binding only when both exist.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;

public final class ItemReminderSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final View separator;

  /**
   * Only bind constructs this, after both lookups returned non-null views.
   */
  private ItemReminderSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat reminderSwitch, @NonNull View separator) {
    this.rootView = rootView;
    this.reminderSwitch = reminderSwitch;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does so on request.
    View root = inflater.inflate(R.layout.item_reminder_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reminderSwitch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      // Reached only if reminderSwitch was found; reassigning id here means a missing separator is
      // the one reported.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemReminderSwitchBinding((ConstraintLayout) rootView, reminderSwitch, separator);
    }
    // If both children are missing, the message names reminderSwitch, since its lookup comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
