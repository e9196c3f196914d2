/*
 * Binds a list row layout with a nested separator, a drag image, a selection image and a text
 * label, all under a ConstraintLayout root that also serves as clItem. bind resolves the separator
 * first and wraps it with LineSeparatorWithStartMarginBinding.bind. It then checks the three
 * remaining children in order, so a row missing several children reports the separator before the
 * others.
 */
package com.seltafen.fitness.ui.databinding;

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

import com.seltafen.fitness.ui.R;

public final class TrackMeasurementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding object built from the child under R.id.bottomBorder, not the bare
   * view.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  /**
   * This is the same object as rootView, taken by casting the root.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView ivDragImg;

  @NonNull
  public final AppCompatImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvMeasurementItemText;

  private TrackMeasurementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView ivDragImg,
      @NonNull AppCompatImageView ivSelection,
      @NonNull AppCompatTextView tvMeasurementItemText) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clItem = clItem;
    this.ivDragImg = ivDragImg;
    this.ivSelection = ivSelection;
    this.tvMeasurementItemText = tvMeasurementItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackMeasurementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackMeasurementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches here, bind runs on the detached view, and addView
    // happens only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.track_measurement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackMeasurementItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      // The separator is looked up as a plain View and handed to the nested binding, whose own
      // bind decides what it must contain, and anything that bind throws passes straight out of
      // this method.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      LineSeparatorWithStartMarginBinding bindingBottomBorder = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      // Here the root itself becomes clItem, and a root of another type throws ClassCastException
      // at this point, after the separator has already been bound.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.ivDragImg;
      AppCompatImageView ivDragImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDragImg == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      // For example, if only tvMeasurementItemText is missing, the three earlier lookups succeed
      // and id ends as R.id.tvMeasurementItemText, so the message names it.
      id = R.id.tvMeasurementItemText;
      AppCompatTextView tvMeasurementItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementItemText == null) {
        break missingId;
      }

      return new TrackMeasurementItemBinding((ConstraintLayout) rootView, bindingBottomBorder,
          clItem, ivDragImg, ivSelection, tvMeasurementItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
