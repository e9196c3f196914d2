/*
 * Wraps the views of the dialog_sheet_remote_playback layout in one object that has a typed field
 * for each view. Callers either inflate the layout with one of the two inflate methods, both of
 * which end in bind, or call bind directly on a view tree already built from that layout. bind
 * looks up the fifteen child ids in a fixed order. It either builds the holder or throws on the
 * first id it cannot find, so a returned instance has every field non-null. The fields are final
 * and set once, so the holder keeps the views it found when it was built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Because the
 * constructor is private, instances come only from bind.
 */
public final class DialogSheetRemotePlaybackBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, typed as ConstraintLayout because bind casts it to that type;
   * other code reaches it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChromecastContainer;

  @NonNull
  public final ConstraintLayout clOtherDevicePlaybackContainer;

  @NonNull
  public final ConstraintLayout clRemoteDesktopContainer;

  @NonNull
  public final AppCompatImageView ivChromecast;

  @NonNull
  public final FrameLayout ivChromecastContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOtherDevicePlayback;

  @NonNull
  public final FrameLayout ivOtherDevicePlaybackContainer;

  @NonNull
  public final AppCompatImageView ivRemoteDesktop;

  @NonNull
  public final FrameLayout ivRemoteDesktopContainer;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView tvChromecast;

  @NonNull
  public final AppCompatTextView tvDesktop;

  @NonNull
  public final AppCompatTextView tvOtherDevicePlayback;

  /**
   * Called only from bind after every lookup succeeded, so each argument is non-null; the
   * constructor stores the references without checking them.
   */
  private DialogSheetRemotePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChromecastContainer,
      @NonNull ConstraintLayout clOtherDevicePlaybackContainer,
      @NonNull ConstraintLayout clRemoteDesktopContainer,
      @NonNull AppCompatImageView ivChromecast, @NonNull FrameLayout ivChromecastContainer,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivOtherDevicePlayback,
      @NonNull FrameLayout ivOtherDevicePlaybackContainer,
      @NonNull AppCompatImageView ivRemoteDesktop,
      @NonNull FrameLayout ivRemoteDesktopContainer, @NonNull View titleDivider,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView tvChromecast,
      @NonNull AppCompatTextView tvDesktop, @NonNull AppCompatTextView tvOtherDevicePlayback) {
    this.rootView = rootView;
    this.clChromecastContainer = clChromecastContainer;
    this.clOtherDevicePlaybackContainer = clOtherDevicePlaybackContainer;
    this.clRemoteDesktopContainer = clRemoteDesktopContainer;
    this.ivChromecast = ivChromecast;
    this.ivChromecastContainer = ivChromecastContainer;
    this.ivClose = ivClose;
    this.ivOtherDevicePlayback = ivOtherDevicePlayback;
    this.ivOtherDevicePlaybackContainer = ivOtherDevicePlaybackContainer;
    this.ivRemoteDesktop = ivRemoteDesktop;
    this.ivRemoteDesktopContainer = ivRemoteDesktopContainer;
    this.titleDivider = titleDivider;
    this.titleText = titleText;
    this.tvChromecast = tvChromecast;
    this.tvDesktop = tvDesktop;
    this.tvOtherDevicePlayback = tvOtherDevicePlayback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and attachToParent must
    // be false because there is nothing to add the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so the returned View is the
    // layout root rather than parent. When parent is given it still supplies layout params, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_sheet_remote_playback, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it with
      // no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSheetRemotePlaybackBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // id is reassigned before each lookup so that after a break it still holds the id that failed.
    // The order of the lookups below decides which id is reported when several views are absent.
    missingId: {
      id = R.id.clChromecastContainer;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The assignment to a typed local is a cast, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      ConstraintLayout clChromecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (clChromecastContainer == null) {
        break missingId;
      }

      id = R.id.clOtherDevicePlaybackContainer;
      ConstraintLayout clOtherDevicePlaybackContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOtherDevicePlaybackContainer == null) {
        break missingId;
      }

      id = R.id.clRemoteDesktopContainer;
      ConstraintLayout clRemoteDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (clRemoteDesktopContainer == null) {
        break missingId;
      }

      id = R.id.ivChromecast;
      AppCompatImageView ivChromecast = ViewBindings.findChildViewById(rootView, id);
      if (ivChromecast == null) {
        break missingId;
      }

      id = R.id.ivChromecastContainer;
      FrameLayout ivChromecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivChromecastContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivOtherDevicePlayback;
      AppCompatImageView ivOtherDevicePlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherDevicePlayback == null) {
        break missingId;
      }

      id = R.id.ivOtherDevicePlaybackContainer;
      FrameLayout ivOtherDevicePlaybackContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherDevicePlaybackContainer == null) {
        break missingId;
      }

      id = R.id.ivRemoteDesktop;
      AppCompatImageView ivRemoteDesktop = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteDesktop == null) {
        break missingId;
      }

      id = R.id.ivRemoteDesktopContainer;
      FrameLayout ivRemoteDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteDesktopContainer == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvChromecast;
      AppCompatTextView tvChromecast = ViewBindings.findChildViewById(rootView, id);
      if (tvChromecast == null) {
        break missingId;
      }

      id = R.id.tvDesktop;
      AppCompatTextView tvDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktop == null) {
        break missingId;
      }

      id = R.id.tvOtherDevicePlayback;
      AppCompatTextView tvOtherDevicePlayback = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDevicePlayback == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. Casting rootView throws
      // ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new DialogSheetRemotePlaybackBinding((ConstraintLayout) rootView,
          clChromecastContainer, clOtherDevicePlaybackContainer, clRemoteDesktopContainer,
          ivChromecast, ivChromecastContainer, ivClose, ivOtherDevicePlayback,
          ivOtherDevicePlaybackContainer, ivRemoteDesktop, ivRemoteDesktopContainer, titleDivider,
          titleText, tvChromecast, tvDesktop, tvOtherDevicePlayback);
    }
    // Example: if the three cl containers exist but ivChromecast does not, id holds
    // R.id.ivChromecast here, and getResourceName turns it into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and of both inflate methods are not
    // forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
