/*
 * Wraps the video call screen's layout so callers reach its views through typed fields instead of
 * repeated id lookups. The root view comes either from inflate, which builds the layout and can
 * attach it to a parent, or from an existing view handed to bind. bind then finds each child by
 * id, and it wraps the four member blocks in their own LayoutVideoCallMemberBinding objects. The
 * binding is built only when every view is present; the first id with no view stops the work with
 * a NullPointerException naming that id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityVideoCallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was handed to bind,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudioSource;

  @NonNull
  public final AppCompatImageView ivHangUp;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final AppCompatImageView ivRearrange;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final AppCompatImageView ivWindowSwitch;

  @NonNull
  public final ConstraintLayout layoutParent;

  /**
   * Holds a nested binding rather than a View; primaryBlock and the three secondary blocks all
   * share this type, so their inner views are reached through the nested binding's own fields.
   */
  @NonNull
  public final LayoutVideoCallMemberBinding primaryBlock;

  @NonNull
  public final FrameLayout reconnectingBlock;

  @NonNull
  public final LayoutVideoCallMemberBinding secondaryBlock;

  @NonNull
  public final MaterialCardView secondaryBlockCard;

  @NonNull
  public final LayoutVideoCallMemberBinding secondarySplitBlock;

  @NonNull
  public final LayoutVideoCallMemberBinding secondarySplitLandscapeBlock;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Private, so the only way to get an instance is through bind, which passes a view it has
   * already checked for every field.
   */
  private ActivityVideoCallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView ivAudioSource, @NonNull AppCompatImageView ivHangUp,
      @NonNull AppCompatImageView ivMute, @NonNull AppCompatImageView ivRearrange,
      @NonNull AppCompatImageView ivVideo, @NonNull AppCompatImageView ivWindowSwitch,
      @NonNull ConstraintLayout layoutParent, @NonNull LayoutVideoCallMemberBinding primaryBlock,
      @NonNull FrameLayout reconnectingBlock,
      @NonNull LayoutVideoCallMemberBinding secondaryBlock,
      @NonNull MaterialCardView secondaryBlockCard,
      @NonNull LayoutVideoCallMemberBinding secondarySplitBlock,
      @NonNull LayoutVideoCallMemberBinding secondarySplitLandscapeBlock,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.ivAudioSource = ivAudioSource;
    this.ivHangUp = ivHangUp;
    this.ivMute = ivMute;
    this.ivRearrange = ivRearrange;
    this.ivVideo = ivVideo;
    this.ivWindowSwitch = ivWindowSwitch;
    this.layoutParent = layoutParent;
    this.primaryBlock = primaryBlock;
    this.reconnectingBlock = reconnectingBlock;
    this.secondaryBlock = secondaryBlock;
    this.secondaryBlockCard = secondaryBlockCard;
    this.secondarySplitBlock = secondarySplitBlock;
    this.secondarySplitLandscapeBlock = secondarySplitLandscapeBlock;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflated root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it. Passing
    // false keeps the inflater from attaching the view, which leaves the attach decision to the
    // check below.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks ids up in a fixed order and stops at the first one that is missing; for example, if both
   * ivMute and tvMessage were absent, only ivMute would be reported.
   */
  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A break leaves this labeled block and skips the return, so control falls through to the
    // throw; if the block ends normally, the method has already returned.
    missingId: {
      id = R.id.ivAudioSource;
      AppCompatImageView ivAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSource == null) {
        break missingId;
      }

      id = R.id.ivHangUp;
      AppCompatImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.ivMute;
      AppCompatImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ivRearrange;
      AppCompatImageView ivRearrange = ViewBindings.findChildViewById(rootView, id);
      if (ivRearrange == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ivWindowSwitch;
      AppCompatImageView ivWindowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowSwitch == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.primaryBlock;
      View primaryBlock = ViewBindings.findChildViewById(rootView, id);
      if (primaryBlock == null) {
        break missingId;
      }
      // The view is wrapped right after its null check, so the nested bind only ever receives a
      // non-null view, and any exception it raises propagates straight out of this method.
      LayoutVideoCallMemberBinding binding_primaryBlock = LayoutVideoCallMemberBinding.bind(primaryBlock);

      id = R.id.reconnectingBlock;
      FrameLayout reconnectingBlock = ViewBindings.findChildViewById(rootView, id);
      if (reconnectingBlock == null) {
        break missingId;
      }

      id = R.id.secondaryBlock;
      View secondaryBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBlock == null) {
        break missingId;
      }
      LayoutVideoCallMemberBinding binding_secondaryBlock = LayoutVideoCallMemberBinding.bind(secondaryBlock);

      id = R.id.secondaryBlockCard;
      MaterialCardView secondaryBlockCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBlockCard == null) {
        break missingId;
      }

      id = R.id.secondarySplitBlock;
      View secondarySplitBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondarySplitBlock == null) {
        break missingId;
      }
      LayoutVideoCallMemberBinding binding_secondarySplitBlock = LayoutVideoCallMemberBinding.bind(secondarySplitBlock);

      id = R.id.secondarySplitLandscapeBlock;
      View secondarySplitLandscapeBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondarySplitLandscapeBlock == null) {
        break missingId;
      }
      LayoutVideoCallMemberBinding binding_secondarySplitLandscapeBlock = LayoutVideoCallMemberBinding.bind(secondarySplitLandscapeBlock);

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after every lookup has succeeded; a root of
      // another type fails here with ClassCastException instead of the missing-view error.
      return new ActivityVideoCallBinding((CoordinatorLayout) rootView, ivAudioSource, ivHangUp,
          ivMute, ivRearrange, ivVideo, ivWindowSwitch, layoutParent, binding_primaryBlock,
          reconnectingBlock, binding_secondaryBlock, secondaryBlockCard, binding_secondarySplitBlock,
          binding_secondarySplitLandscapeBlock, tvMessage);
    }
    // getResourceName returns the full package:type/entry form, so a missing ivHangUp produces a
    // message ending in ":id/ivHangUp".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, is what lets bind keep its @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
