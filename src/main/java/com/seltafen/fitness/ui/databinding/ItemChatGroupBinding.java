/*
 * Wraps the item_chat_group layout, exposing its root plus nine child views (badge, group name,
 * divider, subtitle, image holder, picture, muted icon, initials placeholder and timestamp) as
 * final fields. inflate builds the view tree and hands it to bind. bind looks up each child by id
 * in a fixed order and builds the binding only once all nine are found. The first absent id ends
 * the search and is reported by resource name in a NullPointerException, so a layout that lacks a
 * child fails at bind time rather than later when the field is used.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemChatGroupBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; every public view field is looked up among its
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeTv;

  @NonNull
  public final AppCompatTextView groupNameTv;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView headerSubtitleTv;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView mutedIcon;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatTextView timestamp;

  private ItemChatGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeTv, @NonNull AppCompatTextView groupNameTv,
      @NonNull View headerDivider, @NonNull AppCompatTextView headerSubtitleTv,
      @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivPic,
      @NonNull AppCompatImageView mutedIcon, @NonNull AppCompatTextView placeholderInitials,
      @NonNull AppCompatTextView timestamp) {
    this.rootView = rootView;
    this.badgeTv = badgeTv;
    this.groupNameTv = groupNameTv;
    this.headerDivider = headerDivider;
    this.headerSubtitleTv = headerSubtitleTv;
    this.holderImage = holderImage;
    this.ivPic = ivPic;
    this.mutedIcon = mutedIcon;
    this.placeholderInitials = placeholderInitials;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root and not parent;
    // the attach step happens separately through addView.
    View root = inflater.inflate(R.layout.item_chat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    // Each lookup sets id before searching, so after a break id holds exactly the id that was not
    // found; the checks run in field order, so with both badgeTv and timestamp missing only
    // badgeTv is reported.
    missingId: {
      id = R.id.badgeTv;
      AppCompatTextView badgeTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeTv == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      AppCompatTextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerSubtitleTv;
      AppCompatTextView headerSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleTv == null) {
        break missingId;
      }

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.mutedIcon;
      AppCompatImageView mutedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mutedIcon == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.timestamp;
      AppCompatTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the root cast requires
      // rootView to be a ConstraintLayout.
      return new ItemChatGroupBinding((ConstraintLayout) rootView, badgeTv, groupNameTv,
          headerDivider, headerSubtitleTv, holderImage, ivPic, mutedIcon, placeholderInitials,
          timestamp);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
