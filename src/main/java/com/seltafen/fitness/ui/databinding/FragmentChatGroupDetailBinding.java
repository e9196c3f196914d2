/*
 * Binds the group detail card layout and exposes its texts, image holder, mute controls and
 * dividers as typed final fields. The inflate overloads inflate
 * R.layout.fragment_chat_group_detail and pass the root to bind. bind looks up eleven required
 * children in a fixed order and passes them to the private constructor. The root itself fills
 * cardView, so cardView and getRoot return the same MaterialCardView. If any child is missing,
 * binding stops with a NullPointerException that names the child's id.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentChatGroupDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is not found by a child lookup: bind stores the root view itself here, so it is the same
   * object as rootView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View footerDivider1;

  @NonNull
  public final AppCompatTextView groupChatsHeaderTv;

  @NonNull
  public final AppCompatTextView groupDescTv;

  @NonNull
  public final AppCompatTextView groupNameTv;

  @NonNull
  public final View headerDivider;

  /**
   * holderImage is a child card, distinct from the root card, and it is found by id like the other
   * children.
   */
  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivGroupImage;

  @NonNull
  public final SwitchCompat muteSwitch;

  @NonNull
  public final AppCompatImageView mutedIcon;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  private FragmentChatGroupDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull View footerDivider,
      @NonNull View footerDivider1, @NonNull AppCompatTextView groupChatsHeaderTv,
      @NonNull AppCompatTextView groupDescTv, @NonNull AppCompatTextView groupNameTv,
      @NonNull View headerDivider, @NonNull MaterialCardView holderImage,
      @NonNull AppCompatImageView ivGroupImage, @NonNull SwitchCompat muteSwitch,
      @NonNull AppCompatImageView mutedIcon, @NonNull AppCompatTextView placeholderInitials) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.footerDivider = footerDivider;
    this.footerDivider1 = footerDivider1;
    this.groupChatsHeaderTv = groupChatsHeaderTv;
    this.groupDescTv = groupDescTv;
    this.groupNameTv = groupNameTv;
    this.headerDivider = headerDivider;
    this.holderImage = holderImage;
    this.ivGroupImage = ivGroupImage;
    this.muteSwitch = muteSwitch;
    this.mutedIcon = mutedIcon;
    this.placeholderInitials = placeholderInitials;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and false passed, the inflater only borrows parent's layout params. Adding
    // the root is left to the check below.
    View root = inflater.inflate(R.layout.fragment_chat_group_detail, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // A failed lookup breaks out with id set to the view that was not found, so the first absent
    // child in this order is the one reported. For example, if footerDivider1 and mutedIcon are
    // both missing, the error names footerDivider1.
    missingId: {
      // This cast runs before any lookup, so a root of another class throws ClassCastException
      // before any missing-id check. The same object is then passed as both rootView and cardView.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footerDivider1;
      View footerDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider1 == null) {
        break missingId;
      }

      id = R.id.groupChatsHeaderTv;
      AppCompatTextView groupChatsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (groupChatsHeaderTv == null) {
        break missingId;
      }

      id = R.id.groupDescTv;
      AppCompatTextView groupDescTv = ViewBindings.findChildViewById(rootView, id);
      if (groupDescTv == null) {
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

      id = R.id.holderImage;
      // The lookup result is assigned as a MaterialCardView, so a view of another class under this
      // id throws ClassCastException instead of returning null.
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivGroupImage;
      AppCompatImageView ivGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImage == null) {
        break missingId;
      }

      id = R.id.muteSwitch;
      SwitchCompat muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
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

      // The constructor receives the root twice, once cast as rootView and once as the cardView
      // found earlier.
      return new FragmentChatGroupDetailBinding((MaterialCardView) rootView, cardView, footerDivider,
          footerDivider1, groupChatsHeaderTv, groupDescTv, groupNameTv, headerDivider, holderImage,
          ivGroupImage, muteSwitch, mutedIcon, placeholderInitials);
    }
    // The id saved at the break becomes a package:type/entry name. A missing muteSwitch gives a
    // message ending in id/muteSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
