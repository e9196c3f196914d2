/*
 * Wraps the no-internet layout and gives typed access to its reload button, its image and its
 * three text views. Either inflate overload inflates the layout and passes the root to bind.
 * Callers can also call bind directly on a view that already holds this layout. bind looks up
 * every child by id and builds the object only once all five are found, so each public field is
 * non-null for the life of the instance. A missing child ends in a NullPointerException that names
 * its id.
 */
package com.seltafen.fitness.databinding;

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

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class LayoutNoInternetConnectionBinding implements ViewBinding {
  /**
   * The inflated root. It is kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnReload;

  @NonNull
  public final AppCompatImageView ivNoInternet;

  @NonNull
  public final AppCompatTextView tvBrowseWorkout;

  @NonNull
  public final AppCompatTextView tvNoInternetInfo;

  @NonNull
  public final AppCompatTextView tvNoInternetTitle;

  private LayoutNoInternetConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnReload, @NonNull AppCompatImageView ivNoInternet,
      @NonNull AppCompatTextView tvBrowseWorkout, @NonNull AppCompatTextView tvNoInternetInfo,
      @NonNull AppCompatTextView tvNoInternetTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivNoInternet = ivNoInternet;
    this.tvBrowseWorkout = tvBrowseWorkout;
    this.tvNoInternetInfo = tvNoInternetInfo;
    this.tvNoInternetTitle = tvNoInternetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root's layout_ attributes from the XML are not turned into layout
    // params, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_no_internet_connection, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInternetConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both btnReload and tvNoInternetTitle are absent the
      // message names btnReload, the first one checked.
      id = R.id.btnReload;
      FDButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ivNoInternet;
      AppCompatImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }

      id = R.id.tvBrowseWorkout;
      AppCompatTextView tvBrowseWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseWorkout == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root fails here with
      // ClassCastException, only after all five lookups have succeeded.
      return new LayoutNoInternetConnectionBinding((ConstraintLayout) rootView, btnReload,
          ivNoInternet, tvBrowseWorkout, tvNoInternetInfo, tvNoInternetTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message ends in,
    // for example, id/btnReload rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
