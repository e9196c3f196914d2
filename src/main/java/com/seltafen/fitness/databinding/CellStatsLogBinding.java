/*
 * Binds the cell_stats_log layout, exposing two divider views, three text views and a LinearLayout
 * value container. inflate creates the tree and hands it to bind, which finds each child by ID in
 * a fixed order and throws naming the first absent one. logLayout is not a separate child; it is
 * the ConstraintLayout root cast to type, so it and getRoot() return the same view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellStatsLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers can change its visibility or size but get no type-specific
   * API.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerFull;

  /**
   * Refers to the same object as rootView; it is not a separate view inside the layout.
   */
  @NonNull
  public final ConstraintLayout logLayout;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final AppCompatTextView tvMiddle;

  /**
   * A LinearLayout, so callers can add or remove child views in it at run time.
   */
  @NonNull
  public final LinearLayout valueContainer;

  /**
   * Private, so only bind creates instances, and it passes rootView and logLayout as one
   * reference.
   */
  private CellStatsLogBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View dividerFull, @NonNull ConstraintLayout logLayout,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvLast,
      @NonNull AppCompatTextView tvMiddle, @NonNull LinearLayout valueContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerFull = dividerFull;
    this.logLayout = logLayout;
    this.tvDate = tvDate;
    this.tvLast = tvLast;
    this.tvMiddle = tvMiddle;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatsLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStatsLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; adding the view is conditional on
    // the next lines.
    View root = inflater.inflate(R.layout.cell_stats_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatsLogBinding bind(@NonNull View rootView) {
    int id;
    // Six ID lookups run in order, divider first and valueContainer last; a break leaves id set to
    // the one that failed.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerFull;
      View dividerFull = ViewBindings.findChildViewById(rootView, id);
      if (dividerFull == null) {
        break missingId;
      }

      // Not searched by ID, because findChildViewById looks only at views below the root; the root
      // is cast directly instead.
      ConstraintLayout logLayout = (ConstraintLayout) rootView;

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLast;
      AppCompatTextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvMiddle;
      AppCompatTextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      // The generic lookup returns whatever view has this ID; a view of another type here would
      // fail the cast at run time.
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded, so no field of the new binding is
      // null.
      return new CellStatsLogBinding((ConstraintLayout) rootView, divider, dividerFull, logLayout,
          tvDate, tvLast, tvMiddle, valueContainer);
    }
    // Converts the failed numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
