/*
 * Binds the reminder list layout: the same header, banner, description, image view and
 * RecyclerView children as the reminder detail layout, plus an included error layout. inflate
 * creates the tree and calls bind. bind resolves the children in field order, wraps the included
 * layout in its own binding and constructs the instance only if nothing is missing. Otherwise it
 * throws naming the first absent id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentReminderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Holds the binding of the included error layout instead of its root view, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final LayoutExProgressErrorBinding layoutError;

  @NonNull
  public final ConstraintLayout permissionBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView tvEnable;

  @NonNull
  public final AppCompatTextView tvPermissionDesc;

  private FragmentReminderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull LayoutExProgressErrorBinding layoutError,
      @NonNull ConstraintLayout permissionBanner, @NonNull RecyclerView recyclerView,
      @NonNull ShapeableImageView tvEnable, @NonNull AppCompatTextView tvPermissionDesc) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.layoutError = layoutError;
    this.permissionBanner = permissionBanner;
    this.recyclerView = recyclerView;
    this.tvEnable = tvEnable;
    this.tvPermissionDesc = tvPermissionDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added to parent manually when
    // attachToParent is true; a null parent is only valid when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_reminder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records id before looking up, so after a break id names the view that was missing.
    // If layout_error is absent, fdHeader passes and the message names R.id.layout_error, and the
    // nested bind is never called.
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The included root is passed to its own binding class, which binds the views inside the
      // included layout.
      LayoutExProgressErrorBinding binding_layoutError = LayoutExProgressErrorBinding.bind(layoutError);

      id = R.id.permissionBanner;
      ConstraintLayout permissionBanner = ViewBindings.findChildViewById(rootView, id);
      if (permissionBanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEnable;
      ShapeableImageView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      AppCompatTextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new FragmentReminderListBinding((ConstraintLayout) rootView, fdHeader, binding_layoutError,
          permissionBanner, recyclerView, tvEnable, tvPermissionDesc);
    }
    // Only reached via a break; the resource name of id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
