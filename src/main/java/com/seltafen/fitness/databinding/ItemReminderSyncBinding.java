/*
 * Binds the item_reminder_sync layout, holding its ConstraintLayout root and the SwitchCompat
 * reminderSwitch. Inflation goes through bind, which checks the single child and returns a fully
 * populated binding or throws an exception naming the missing id.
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

public final class ItemReminderSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat reminderSwitch;

  private ItemReminderSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat reminderSwitch) {
    this.rootView = rootView;
    this.reminderSwitch = reminderSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from the view it received.
    return rootView;
  }

  @NonNull
  public static ItemReminderSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reminder_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderSyncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reminderSwitch;
      // Returns null rather than throwing when no descendant has this id, which is why the check
      // follows.
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new ItemReminderSyncBinding((ConstraintLayout) rootView, reminderSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
