/*
 * Binds the reminder detail layout: a header view, a RecyclerView and a permission banner
 * containing a description text and a ShapeableImageView. Callers either inflate the layout, which
 * routes through bind, or bind a root they already have. bind checks the five children in field
 * order and returns a binding holding all of them, or throws naming the first missing id.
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

public final class FragmentReminderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * The banner container and its two children are bound separately, so each can be reached
   * directly without searching inside the banner.
   */
  @NonNull
  public final ConstraintLayout permissionBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView tvEnable;

  @NonNull
  public final AppCompatTextView tvPermissionDesc;

  private FragmentReminderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull ConstraintLayout permissionBanner,
      @NonNull RecyclerView recyclerView, @NonNull ShapeableImageView tvEnable,
      @NonNull AppCompatTextView tvPermissionDesc) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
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
  public static FragmentReminderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added by hand only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_reminder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so a break leaves it holding the missing view's id. If
    // recyclerView is missing, fdHeader and permissionBanner pass and the exception names
    // R.id.recyclerView.
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentReminderDetailBinding((ConstraintLayout) rootView, fdHeader,
          permissionBanner, recyclerView, tvEnable, tvPermissionDesc);
    }
    // Reached only through a break; getResourceName gives the package:id/entry form of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
