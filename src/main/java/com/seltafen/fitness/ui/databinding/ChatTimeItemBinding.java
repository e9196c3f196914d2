/*
 * Binds the chat time item layout, a ConstraintLayout holding a single message time text view.
 * inflate builds the hierarchy and hands its root to bind. bind finds tvMessageTime by id and
 * keeps it with the root. A missing child stops binding with an exception naming its resource id.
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

public final class ChatTimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  private ChatTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvMessageTime) {
    this.rootView = rootView;
    this.tvMessageTime = tvMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The view is attached by hand below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means tvMessageTime was missing.
    missingId:
    {
      id = R.id.tvMessageTime;
      AppCompatTextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ChatTimeItemBinding((ConstraintLayout) rootView, tvMessageTime);
    }
    // Builds the error from the resource name instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
