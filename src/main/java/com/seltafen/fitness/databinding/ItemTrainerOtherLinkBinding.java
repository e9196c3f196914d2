/*
 * Binds the item_trainer_other_link layout, a ConstraintLayout root holding a bottom line, an
 * arrow image and a link text view. The inflate overloads build the view tree and hand it to bind.
 * bind finds the three children by id in a fixed order and builds the object only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemTrainerOtherLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvOtherLinkName;

  private ItemTrainerOtherLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatTextView tvOtherLinkName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivArrow = ivArrow;
    this.tvOtherLinkName = tvOtherLinkName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainerOtherLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainerOtherLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding happens next, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trainer_other_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainerOtherLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Searches run bottomLine, ivArrow, tvOtherLinkName; if bottomLine is present but ivArrow is
    // not, id equals R.id.ivArrow when the block is left, and that name appears in the message.
    missingId: {
      id = R.id.bottomLine;
      // bottomLine is typed as plain View, so a view of any class with that id passes this lookup.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvOtherLinkName;
      AppCompatTextView tvOtherLinkName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLinkName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout itself, or this cast throws ClassCastException.
      return new ItemTrainerOtherLinkBinding((ConstraintLayout) rootView, bottomLine, ivArrow,
          tvOtherLinkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
