/*
 * Binds the app dialog layout, whose root is a MaterialCardView. Inside it are a nested
 * ConstraintLayout, an icon, title and message texts, and three text views used as actions.
 * inflate builds the hierarchy and hands its root to bind. bind looks up all seven children in a
 * fixed order and returns the holder only if every one is present. Otherwise it throws with the
 * resource name of the first missing view. Callers reach the dialog's parts through the public
 * fields and show the card through getRoot.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentAppDialogBinding implements ViewBinding {
  /**
   * The card itself is the root, so getRoot returns a MaterialCardView rather than a
   * ConstraintLayout.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  /**
   * A child container inside the card, distinct from the root returned by getRoot.
   */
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

  private FragmentAppDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView btnNo, @NonNull AppCompatTextView btnYes,
      @NonNull ConstraintLayout dialogParent, @NonNull ShapeableImageView ivAppIcon,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvEndAction) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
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
  public static FragmentAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the card is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order btnNo, btnYes, dialogParent, iv_app_icon, message, title,
    // tv_end_action. id is set before each one, so a break leaves it naming the first view
    // missing. For example, if title and tv_end_action are both absent, the error names title.
    missingId:
    {
      id = R.id.btnNo;
      AppCompatTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatTextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.dialogParent;
      ConstraintLayout dialogParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogParent == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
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

      // The root must be a MaterialCardView, otherwise the cast throws ClassCastException.
      return new FragmentAppDialogBinding((MaterialCardView) rootView, btnNo, btnYes, dialogParent,
          ivAppIcon, message, title, tvEndAction);
    }
    // The resource name identifies which of the seven views is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
