/*
 * Binds the connect-trainer plan layout, whose fields point to a reload button, an image, and
 * title and info text views. The inflate overloads load the layout and pass its root to bind. bind
 * finds the four children by id in a fixed order and builds the object only if none is missing, so
 * callers can use every field without null checks. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class LayoutPlanConnectTrainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain AppCompatButton, looked up by the id btnReload.
   */
  @NonNull
  public final AppCompatButton btnReload;

  @NonNull
  public final AppCompatImageView ivNoInternet;

  @NonNull
  public final AppCompatTextView tvNoInternetInfo;

  @NonNull
  public final AppCompatTextView tvNoInternetTitle;

  private LayoutPlanConnectTrainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnReload, @NonNull AppCompatImageView ivNoInternet,
      @NonNull AppCompatTextView tvNoInternetInfo, @NonNull AppCompatTextView tvNoInternetTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivNoInternet = ivNoInternet;
    this.tvNoInternetInfo = tvNoInternetInfo;
    this.tvNoInternetTitle = tvNoInternetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanConnectTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no container; the caller attaches getRoot() itself, and the root's
    // layout_ attributes are not applied until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanConnectTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true inflate returns the parent
    // instead of the inflated layout, and bind could not cast or search it correctly.
    View root = inflater.inflate(R.layout.layout_plan_connect_trainer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanConnectTrainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run button, image, info, then title; with btnReload present and ivNoInternet
      // missing, id equals R.id.ivNoInternet when the block is left.
      id = R.id.btnReload;
      AppCompatButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ivNoInternet;
      AppCompatImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }

      id = R.id.tvNoInternetInfo;
      AppCompatTextView tvNoInternetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetInfo == null) {
        break missingId;
      }

      id = R.id.tvNoInternetTitle;
      AppCompatTextView tvNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetTitle == null) {
        break missingId;
      }

      // All four children were found; the cast still fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutPlanConnectTrainerBinding((ConstraintLayout) rootView, btnReload,
          ivNoInternet, tvNoInternetInfo, tvNoInternetTitle);
    }
    // id is assigned before each break, so it always names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
