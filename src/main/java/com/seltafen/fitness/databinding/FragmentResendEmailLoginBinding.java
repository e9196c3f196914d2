/*
 * Binds the fragment_resend_email_login layout to eight typed view fields, three image views and
 * five text views, under a ConstraintLayout root. Callers either inflate the layout through one of
 * the two inflate overloads or hand an existing root to bind. Every path ends in bind, which looks
 * up each child by id in declaration order and builds the instance only when all eight are
 * present. A missing child stops the sequence at once and raises a NullPointerException naming
 * that id, so a partly filled binding is never returned.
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

public final class FragmentResendEmailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCheck;

  @NonNull
  public final AppCompatImageView ivBackButton;

  /**
   * Declared as an image view although its id is tv_edit_email, so it offers image calls such as
   * setImageResource, not text setters.
   */
  @NonNull
  public final AppCompatImageView tvEditEmail;

  @NonNull
  public final AppCompatTextView tvResendLink;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView tvUserEmail;

  @NonNull
  public final AppCompatTextView tvVerification;

  @NonNull
  public final AppCompatTextView tvVerificationMessage;

  private FragmentResendEmailLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCheck, @NonNull AppCompatImageView ivBackButton,
      @NonNull AppCompatImageView tvEditEmail, @NonNull AppCompatTextView tvResendLink,
      @NonNull AppCompatTextView tvTimer, @NonNull AppCompatTextView tvUserEmail,
      @NonNull AppCompatTextView tvVerification,
      @NonNull AppCompatTextView tvVerificationMessage) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.ivBackButton = ivBackButton;
    this.tvEditEmail = tvEditEmail;
    this.tvResendLink = tvResendLink;
    this.tvTimer = tvTimer;
    this.tvUserEmail = tvUserEmail;
    this.tvVerification = tvVerification;
    this.tvVerificationMessage = tvVerificationMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResendEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with a null parent and attachToParent false, so the
    // root stays detached and carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResendEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false here; when attachToParent is true the root is added by the addView
    // call afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_resend_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResendEmailLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Snake-case layout ids map to camelCase fields: img_check is stored as imgCheck and
      // tv_user_email as tvUserEmail, so a renamed id in the layout must be renamed here too.
      id = R.id.img_check;
      AppCompatImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      AppCompatImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.tv_edit_email;
      AppCompatImageView tvEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEditEmail == null) {
        break missingId;
      }

      id = R.id.tv_resend_link;
      AppCompatTextView tvResendLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResendLink == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      AppCompatTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      AppCompatTextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      id = R.id.tv_verification_message;
      AppCompatTextView tvVerificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationMessage == null) {
        break missingId;
      }

      // All eight references are known to be non-null at this point; the cast still requires the
      // layout root to be a ConstraintLayout.
      return new FragmentResendEmailLoginBinding((ConstraintLayout) rootView, imgCheck,
          ivBackButton, tvEditEmail, tvResendLink, tvTimer, tvUserEmail, tvVerification,
          tvVerificationMessage);
    }
    // Reached only through a break, so id is the first view found missing and later ids were never
    // tried. If both tv_timer and tv_user_email were absent, the message would name only tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
