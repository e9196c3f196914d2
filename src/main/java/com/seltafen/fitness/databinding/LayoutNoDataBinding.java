/*
 * Binds an empty-state layout: a placeholder image, a call-to-action button, a title and a
 * subtitle. bind looks these four up in order and throws, naming the first missing one;
 * noDataLayout is the root itself, not a looked-up child. Callers get a binding through either
 * inflate overload, which inflates the layout and passes the result to bind.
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

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoDataPlaceholder;

  @NonNull
  public final FDButton noDataCTA;

  /**
   * Same ConstraintLayout as rootView, giving public access to the root without getRoot.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final AppCompatTextView tvNoDataSubtitle;

  @NonNull
  public final AppCompatTextView tvNoDataTitle;

  private LayoutNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoDataPlaceholder, @NonNull FDButton noDataCTA,
      @NonNull ConstraintLayout noDataLayout, @NonNull AppCompatTextView tvNoDataSubtitle,
      @NonNull AppCompatTextView tvNoDataTitle) {
    this.rootView = rootView;
    this.ivNoDataPlaceholder = ivNoDataPlaceholder;
    this.noDataCTA = noDataCTA;
    this.noDataLayout = noDataLayout;
    this.tvNoDataSubtitle = tvNoDataSubtitle;
    this.tvNoDataTitle = tvNoDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a parent, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach set to false keeps the returned view as this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      // parent must be non-null here because addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to it; for example, a layout lacking noDataCTA
    // skips the subtitle and title lookups and reports noDataCTA.
    missingId: {
      id = R.id.ivNoDataPlaceholder;
      AppCompatImageView ivNoDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataPlaceholder == null) {
        break missingId;
      }

      id = R.id.noDataCTA;
      FDButton noDataCTA = ViewBindings.findChildViewById(rootView, id);
      if (noDataCTA == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a ConstraintLayout throws
      // ClassCastException after the image and button are found, but a missing image or button is
      // reported first.
      ConstraintLayout noDataLayout = (ConstraintLayout) rootView;

      id = R.id.tvNoDataSubtitle;
      AppCompatTextView tvNoDataSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNoDataTitle;
      AppCompatTextView tvNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTitle == null) {
        break missingId;
      }

      return new LayoutNoDataBinding((ConstraintLayout) rootView, ivNoDataPlaceholder, noDataCTA,
          noDataLayout, tvNoDataSubtitle, tvNoDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
