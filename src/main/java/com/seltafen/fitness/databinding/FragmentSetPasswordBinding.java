/*
 * Gives typed, direct references to the views of the set-password fragment layout. Either inflate
 * overload builds the layout from its resource and passes the new root to bind. bind can also be
 * called on its own for a root that is already inflated: it looks up each required child by id and
 * fails fast on the first one it cannot find. A built instance never changes, and each of its view
 * fields is non-null.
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

public final class FragmentSetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the layout root that bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnNext;

  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final CustomTextInputLayout etPasswordLayout;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatTextView tvConfirmPass;

  @NonNull
  public final AppCompatTextView tvNewPass;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after all nine lookups have returned non-null
   * views.
   */
  private FragmentSetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnNext,
      @NonNull AppCompatEditText etConfirmPassword, @NonNull AppCompatEditText etPassword,
      @NonNull CustomTextInputLayout etPasswordLayout, @NonNull FDButton ivClose,
      @NonNull AppCompatTextView tvConfirmPass, @NonNull AppCompatTextView tvNewPass,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.ivClose = ivClose;
    this.tvConfirmPass = tvConfirmPass;
    this.tvNewPass = tvNewPass;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because LayoutInflater returns the parent
    // rather than the new view when it attaches. The root is inflated detached, still taking
    // layout params from parent if one is given, and is added by hand below.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A successful pass returns from inside this block, so the code after it runs only after a
    // break, with id holding the lookup that failed.
    missingId: {
      // For example, if etPassword is absent, btnNext and etConfirmPassword are found, the third
      // lookup breaks out, and the six later views are never searched.
      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      CustomTextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pass;
      AppCompatTextView tvConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPass == null) {
        break missingId;
      }

      id = R.id.tv_new_pass;
      AppCompatTextView tvNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPass == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSetPasswordBinding((ConstraintLayout) rootView, btnNext, etConfirmPassword,
          etPassword, etPasswordLayout, ivClose, tvConfirmPass, tvNewPass, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a failed iv_close
    // lookup gives a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
