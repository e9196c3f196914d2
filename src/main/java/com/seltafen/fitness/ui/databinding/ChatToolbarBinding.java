/*
 * Binds the chat toolbar layout, holding its title text and two image views alongside the
 * ConstraintLayout root. inflate creates the hierarchy and hands the root to bind. bind looks up
 * chatTitle, ivBack and ivChatLiveSession in that order and stops at the first one missing, naming
 * its resource id in the error. Callers reach the children through the public fields.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ChatToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chatTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivChatLiveSession;

  private ChatToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chatTitle, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivChatLiveSession) {
    this.rootView = rootView;
    this.chatTitle = chatTitle;
    this.ivBack = ivBack;
    this.ivChatLiveSession = ivChatLiveSession;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching to it is done by hand below.
    View root = inflater.inflate(R.layout.chat_toolbar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chatTitle, ivBack, ivChatLiveSession. If both image views are
    // missing, the error names ivBack, because id is overwritten only after each lookup succeeds.
    missingId:
    {
      id = R.id.chatTitle;
      AppCompatTextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChatLiveSession;
      AppCompatImageView ivChatLiveSession = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLiveSession == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise.
      return new ChatToolbarBinding((ConstraintLayout) rootView, chatTitle, ivBack,
          ivChatLiveSession);
    }
    // The resource name makes the exception point at the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
