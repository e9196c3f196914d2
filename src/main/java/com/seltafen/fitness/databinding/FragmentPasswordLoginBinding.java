/*
 * Binds the fragment_password_login layout to typed fields for its buttons, the password field
 * with its CustomTextInputLayout, and the email text view. inflate creates the tree from the
 * layout resource. bind checks six ids in a fixed order before calling the private constructor.
 * Once built, the fields are final and getRoot returns the root that bind was given.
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

public final class FragmentPasswordLoginBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to ConstraintLayout. It is held privately, so callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnNext;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final CustomTextInputLayout etPasswordLayout;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final FDButton tvForgotPassword;

  private FragmentPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnNext, @NonNull AppCompatEditText etPassword,
      @NonNull CustomTextInputLayout etPasswordLayout, @NonNull FDButton ivClose,
      @NonNull AppCompatTextView tvEmail, @NonNull FDButton tvForgotPassword) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.ivClose = ivClose;
    this.tvEmail = tvEmail;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks stop at the first id not found, and the label lets one exception path serve all six
    // lookups.
    missingId: {
      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      // Some resource ids use snake_case while the fields use camelCase, so R.id.iv_close fills
      // ivClose and R.id.tv_email fills tvEmail.
      id = R.id.iv_close;
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      FDButton tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      return new FragmentPasswordLoginBinding((ConstraintLayout) rootView, btnNext, etPassword,
          etPasswordLayout, ivClose, tvEmail, tvForgotPassword);
    }
    // Example: if etPasswordLayout is absent but etPassword exists, id is R.id.etPasswordLayout
    // and the exception names it. iv_close, tv_email and tvForgotPassword are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
