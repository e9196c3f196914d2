/*
 * Holds typed references to the views of the item_reminder_type layout: two divider views, an
 * arrow image, an icon image, an enabled label and a title text. Callers either inflate the layout
 * through an inflate overload or hand an existing view to bind, and both paths end in bind. bind
 * finds all six children and then builds the instance through the private constructor. Every
 * reference is final, so a binding stays tied to the one view tree it was built from.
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

public final class ItemReminderTypeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the six public fields are descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvEnabled;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found every view; nothing is checked here
   * because bind passes only non-null views.
   */
  private ItemReminderTypeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View dividerBottom, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvEnabled,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvEnabled = tvEnabled;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup from which to build LayoutParams for the root,
    // so the root's own layout attributes are not applied until it is added somewhere, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root rather than parent,
    // and bind receives the right view; parent, when given, only supplies LayoutParams. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reminder_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null, so if both ivArrow and tvTitle are
    // absent the error names ivArrow only. A view found under an id but of another class fails
    // with ClassCastException at the assignment, not with this error.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvEnabled;
      AppCompatTextView tvEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException here and not earlier.
      return new ItemReminderTypeBinding((ConstraintLayout) rootView, divider, dividerBottom,
          ivArrow, ivIcon, tvEnabled, tvTitle);
    }
    // Reached only through a break, when id holds the id of the first view not found;
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
