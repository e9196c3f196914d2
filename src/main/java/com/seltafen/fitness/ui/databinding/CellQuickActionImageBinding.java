/*
 * Binds cell_quick_action_image, a ConstraintLayout row with an image, a text, a next arrow and an
 * included bottom border layout. inflate creates the row and passes its root to bind. bind checks
 * the border, image, arrow and text in that order and throws, naming the first absent id. The
 * included border gets its own binding object. userProfileLayout and the root refer to the same
 * ConstraintLayout.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class CellQuickActionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for the included separator layout, not a View; its views are reached through that
   * binding's fields or its getRoot.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  @NonNull
  public final ShapeableImageView ivItemImage;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvItemText;

  /**
   * Same object as the root; bind assigns the root to this field instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout userProfileLayout;

  private CellQuickActionImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder,
      @NonNull ShapeableImageView ivItemImage, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatTextView tvItemText, @NonNull ConstraintLayout userProfileLayout) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ivItemImage = ivItemImage;
    this.ivNext = ivNext;
    this.tvItemText = tvItemText;
    this.userProfileLayout = userProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellQuickActionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellQuickActionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below by hand only when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.cell_quick_action_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellQuickActionImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The included root found above is bound by its own class. Any exception from that call
      // propagates directly and is not reported through the missing-id message.
      LineSeparatorWithoutMarginBinding binding_bottomBorder = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

      id = R.id.ivItemImage;
      // The assignment fixes the expected type, so a plain ImageView under this id fails with
      // ClassCastException rather than taking the missing-id path.
      ShapeableImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tvItemText;
      AppCompatTextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never trigger the missing-id
      // path. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout userProfileLayout = (ConstraintLayout) rootView;

      return new CellQuickActionImageBinding((ConstraintLayout) rootView, binding_bottomBorder,
          ivItemImage, ivNext, tvItemText, userProfileLayout);
    }
    // id holds the last id set before the break. For example, if the border and image exist but
    // ivNext does not, ivNext is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
