/*
 * Wraps the fragment_change_password layout, giving typed references to its old, new and confirm
 * password fields, two input layouts, three labels and two buttons. Both inflate overloads
 * delegate to bind. bind resolves each view under the root and either builds the binding or throws
 * NullPointerException naming the first missing id. The container field is the root
 * ConstraintLayout itself rather than a looked-up child, so it and getRoot return the same object.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.CustomTextInputLayout;
import com.seltafen.fitness.views.FDButton;

/**
 * Instances come only from bind, so each field is either a found child view or the root itself.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnNext;

  /**
   * Same object as rootView; bind takes it from a cast of the root rather than an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText etConfirmNewPassword;

  @NonNull
  public final AppCompatEditText etNewPassword;

  @NonNull
  public final CustomTextInputLayout etNewPasswordLayout;

  @NonNull
  public final AppCompatEditText etOldPassword;

  @NonNull
  public final CustomTextInputLayout etOldPasswordLayout;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatTextView tvConfirmNewPass;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvNewPass;

  /**
   * Private, so the only way to obtain a binding is through bind's checks.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnNext, @NonNull ConstraintLayout container,
      @NonNull AppCompatEditText etConfirmNewPassword, @NonNull AppCompatEditText etNewPassword,
      @NonNull CustomTextInputLayout etNewPasswordLayout, @NonNull AppCompatEditText etOldPassword,
      @NonNull CustomTextInputLayout etOldPasswordLayout, @NonNull FDButton ivClose,
      @NonNull AppCompatTextView tvConfirmNewPass, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvNewPass) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordLayout = etNewPasswordLayout;
    this.etOldPassword = etOldPassword;
    this.etOldPasswordLayout = etOldPasswordLayout;
    this.ivClose = ivClose;
    this.tvConfirmNewPass = tvConfirmNewPass;
    this.tvEmail = tvEmail;
    this.tvNewPass = tvNewPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only for layout params; attaching happens
    // below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Any failed lookup breaks to the throw after this block; only full success reaches the
    // return.
    missingId: {
      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // This cast runs right after btnNext is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException before the remaining views are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.etConfirmNewPassword;
      AppCompatEditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      AppCompatEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etNewPasswordLayout;
      CustomTextInputLayout etNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.etOldPassword;
      AppCompatEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.etOldPasswordLayout;
      CustomTextInputLayout etOldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etOldPasswordLayout == null) {
        break missingId;
      }

      // Snake-case layout ids such as iv_close are exposed as camelCase fields, while the id
      // constant keeps the layout's spelling.
      id = R.id.iv_close;
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm_new_pass;
      AppCompatTextView tvConfirmNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNewPass == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_new_pass;
      AppCompatTextView tvNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPass == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, btnNext, container,
          etConfirmNewPassword, etNewPassword, etNewPasswordLayout, etOldPassword,
          etOldPasswordLayout, ivClose, tvConfirmNewPass, tvEmail, tvNewPass);
    }
    // id holds the last id tried, the one that came back null; for example, if only tv_email is
    // missing, the message names that id's full resource name, not the field name tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
