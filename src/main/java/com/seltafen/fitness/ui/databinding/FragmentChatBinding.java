/*
 * Holds typed references to the chat screen's views, so callers avoid repeated id lookups. Either
 * inflate overload inflates R.layout.fragment_chat and passes the root to bind. bind finds seven
 * required children, wraps the toolbar child through ChatToolbarBinding.bind, and hands everything
 * to the private constructor. Every field is final and set once, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed RelativeLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final AppCompatImageButton ivAttachment;

  @NonNull
  public final AppCompatImageButton ivSend;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * Holds the toolbar child wrapped in its own binding, so views inside it are reached through
   * this field.
   */
  @NonNull
  public final ChatToolbarBinding toolbarLayout;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ConstraintLayout bottomView, @NonNull AppCompatEditText etMessage,
      @NonNull AppCompatImageButton ivAttachment, @NonNull AppCompatImageButton ivSend,
      @NonNull RecyclerView rvChat, @NonNull ChatToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomView = bottomView;
    this.etMessage = etMessage;
    this.ivAttachment = ivAttachment;
    this.ivSend = ivSend;
    this.rvChat = rvChat;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params without
    // adding it. Attaching is done explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found. The checks run in this order, so if both etMessage and rvChat are absent, the error
    // names etMessage.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.etMessage;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      AppCompatImageButton ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageButton ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // An error raised inside the toolbar's own bind comes from that call, not from the
      // missing-id report below.
      ChatToolbarBinding binding_toolbarLayout = ChatToolbarBinding.bind(toolbarLayout);

      // The cast runs only after every lookup succeeds, so a root of another class fails here with
      // ClassCastException.
      return new FragmentChatBinding((RelativeLayout) rootView, bottomLine, bottomView, etMessage,
          ivAttachment, ivSend, rvChat, binding_toolbarLayout);
    }
    // The saved int becomes a package:type/entry name, so a missing ivSend yields a message ending
    // in id/ivSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
