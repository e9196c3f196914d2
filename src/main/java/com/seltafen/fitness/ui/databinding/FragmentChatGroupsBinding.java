/*
 * Binds the group list card layout and gives typed access to its header text, divider and
 * RecyclerView. inflate builds R.layout.fragment_chat_groups and passes the root to bind. bind
 * checks three children in order and passes them to the private constructor. The root doubles as
 * cardView, so that field and getRoot refer to one MaterialCardView.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentChatGroupsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView groupChatsHeaderTv;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentChatGroupsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatTextView groupChatsHeaderTv,
      @NonNull View headerDivider, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.groupChatsHeaderTv = groupChatsHeaderTv;
    this.headerDivider = headerDivider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Lookups run from groupChatsHeaderTv to recyclerView, and each miss breaks out with id still
    // set. If the header and the list are both absent, the error names groupChatsHeaderTv.
    missingId: {
      // The root is cast before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException first.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.groupChatsHeaderTv;
      AppCompatTextView groupChatsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (groupChatsHeaderTv == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentChatGroupsBinding((MaterialCardView) rootView, cardView,
          groupChatsHeaderTv, headerDivider, recyclerView);
    }
    // id still holds the failed lookup, so a missing recyclerView yields a message ending in
    // id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
