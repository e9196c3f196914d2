/*
 * Binds a popup layout whose root is a MaterialCardView holding a title, a message and two
 * buttons. getRoot and the cast in bind therefore use the card type rather than ConstraintLayout.
 * bind finds the five children in field order, then either constructs the binding with all of them
 * or throws naming the first one missing.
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

public final class FragmentQuitPopupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FDButton btnNo;

  @NonNull
  public final FDButton btnYes;

  /**
   * A separate ConstraintLayout found inside the card root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout dialogParent;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private FragmentQuitPopupBinding(@NonNull MaterialCardView rootView, @NonNull FDButton btnNo,
      @NonNull FDButton btnYes, @NonNull ConstraintLayout dialogParent,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dialogParent = dialogParent;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuitPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuitPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, after inflating
    // without attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_quit_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuitPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first so the exception can name the missing view. If only title is
    // absent, four lookups pass and the message names R.id.title.
    missingId: {
      id = R.id.btnNo;
      FDButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      FDButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.dialogParent;
      ConstraintLayout dialogParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogParent == null) {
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

      // The inflated root must be a MaterialCardView; any other root type fails this cast even
      // after every child was found.
      return new FragmentQuitPopupBinding((MaterialCardView) rootView, btnNo, btnYes, dialogParent,
          message, title);
    }
    // Runs only after a break; getResourceName converts id into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
