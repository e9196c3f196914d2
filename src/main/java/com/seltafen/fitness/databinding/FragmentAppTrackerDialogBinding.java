/*
 * Binds a dialog layout whose root is a MaterialCardView. The dialog holds two buttons, an inner
 * ConstraintLayout, an icon and three text views. inflate creates the tree and calls bind, which
 * resolves all seven children by id in declaration order. bind returns the binding only when every
 * one is present, and otherwise throws an exception that names the first id it could not find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentAppTrackerDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FDButton btnFitBit;

  @NonNull
  public final FDButton btnGoogleFit;

  @NonNull
  public final ConstraintLayout dialogParent;

  @NonNull
  public final ShapeableImageView ivAppIcon;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvEndAction;

  private FragmentAppTrackerDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull FDButton btnFitBit, @NonNull FDButton btnGoogleFit,
      @NonNull ConstraintLayout dialogParent, @NonNull ShapeableImageView ivAppIcon,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvEndAction) {
    this.rootView = rootView;
    this.btnFitBit = btnFitBit;
    this.btnGoogleFit = btnGoogleFit;
    this.dialogParent = dialogParent;
    this.ivAppIcon = ivAppIcon;
    this.message = message;
    this.title = title;
    this.tvEndAction = tvEndAction;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppTrackerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppTrackerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches to parent here, so the returned view is the card itself; bind
    // relies on that when it casts the root.
    View root = inflater.inflate(R.layout.fragment_app_tracker_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppTrackerDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the seven lookups. A break therefore always leaves it on
    // the view that was missing, and the error message can name it exactly.
    missingId: {
      id = R.id.btnFitBit;
      FDButton btnFitBit = ViewBindings.findChildViewById(rootView, id);
      if (btnFitBit == null) {
        break missingId;
      }

      id = R.id.btnGoogleFit;
      FDButton btnGoogleFit = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleFit == null) {
        break missingId;
      }

      // dialogParent is a child found by id, not the root. The root is the card, so this layout
      // and getRoot return different objects.
      id = R.id.dialogParent;
      ConstraintLayout dialogParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogParent == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      // A view with this id but a different class makes the assignment fail with
      // ClassCastException rather than take the missing-id path.
      ShapeableImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_end_action;
      AppCompatTextView tvEndAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAction == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; a layout with any other root type fails at this cast.
      return new FragmentAppTrackerDialogBinding((MaterialCardView) rootView, btnFitBit,
          btnGoogleFit, dialogParent, ivAppIcon, message, title, tvEndAction);
    }
    // getResourceName yields package:id/entry, so a missing title view would produce a message
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
