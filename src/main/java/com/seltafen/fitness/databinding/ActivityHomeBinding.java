/*
 * Binds the activity_home layout: a BottomNavigationView, two content frames and a nested binding
 * for the sticky notification include, with the ConstraintLayout root doubling as clParent. bind
 * walks the IDs in a fixed order. The first one not found below the root ends the walk with a
 * NullPointerException naming it. The included layout's root is then handed to
 * LayoutHomeStickyNotificationBinding.bind, so its own children are resolved through that class.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnvNavigation;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flContentOverlay;

  /**
   * A binding object rather than a view; the children of the included layout are reached through
   * its fields.
   */
  @NonNull
  public final LayoutHomeStickyNotificationBinding layoutStickyNotification;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnvNavigation, @NonNull ConstraintLayout clParent,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flContentOverlay,
      @NonNull LayoutHomeStickyNotificationBinding layoutStickyNotification) {
    this.rootView = rootView;
    this.bnvNavigation = bnvNavigation;
    this.clParent = clParent;
    this.flContent = flContent;
    this.flContentOverlay = flContentOverlay;
    this.layoutStickyNotification = layoutStickyNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The view is attached afterwards only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bnv_navigation;
      BottomNavigationView bnvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bnvNavigation == null) {
        break missingId;
      }

      // The root itself serves as clParent, so it gets no lookup or null check. A root of another
      // type throws ClassCastException, after bnv_navigation has already been checked.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_content_overlay;
      FrameLayout flContentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flContentOverlay == null) {
        break missingId;
      }

      id = R.id.layout_sticky_notification;
      // Looked up as a plain View because it is only the root of the included layout; its typed
      // children come from the nested bind below.
      View layoutStickyNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutStickyNotification == null) {
        break missingId;
      }
      // Runs after the null check, so a missing include is reported with its own ID. Any exception
      // from the nested bind leaves this method uncaught.
      LayoutHomeStickyNotificationBinding binding_layoutStickyNotification = LayoutHomeStickyNotificationBinding.bind(layoutStickyNotification);

      return new ActivityHomeBinding((ConstraintLayout) rootView, bnvNavigation, clParent,
          flContent, flContentOverlay, binding_layoutStickyNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
