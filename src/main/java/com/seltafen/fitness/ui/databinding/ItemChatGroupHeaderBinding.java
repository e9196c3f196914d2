/*
 * Wraps the item_chat_group_header layout, giving typed access to its root, the header text view
 * and the divider view. inflate creates the tree and passes it to bind, which resolves both
 * children by id and throws a NullPointerException naming the first one missing.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ItemChatGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView groupChatsHeaderTv;

  @NonNull
  public final View headerDivider;

  private ItemChatGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView groupChatsHeaderTv, @NonNull View headerDivider) {
    this.rootView = rootView;
    this.groupChatsHeaderTv = groupChatsHeaderTv;
    this.headerDivider = headerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for a detached view: no parent and no attach, so the caller adds the root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_header, parent, false);
    // addView runs after inflation and before bind, so if bind then throws, the inflated view is
    // still attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.groupChatsHeaderTv;
      AppCompatTextView groupChatsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (groupChatsHeaderTv == null) {
        break missingId;
      }

      // headerDivider is looked up as a plain View, so any view type carrying this id satisfies
      // the check.
      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      return new ItemChatGroupHeaderBinding((ConstraintLayout) rootView, groupChatsHeaderTv,
          headerDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
