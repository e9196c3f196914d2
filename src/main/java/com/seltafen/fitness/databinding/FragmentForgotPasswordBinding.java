/*
 * Binds the fragment_forgot_password layout: two FDButton views and three text views under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind. bind looks up all
 * five children by id in a fixed order and returns a binding only if each is found. The first
 * missing child stops the search and is named in a NullPointerException.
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

@SuppressWarnings("all")
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnNext;

  @NonNull
  public final AppCompatTextView edtUsrEmail;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvWelcome;

  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnNext, @NonNull AppCompatTextView edtUsrEmail, @NonNull FDButton ivClose,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.edtUsrEmail = edtUsrEmail;
    this.ivClose = ivClose;
    this.tvEmail = tvEmail;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // Attaching is done only here, never by the inflater; attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip to the error path. id is updated before each lookup,
    // so after a break it holds the id that was missing, e.g. R.id.tv_email when the first three
    // views were found.
    missingId: {
      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_usr_email;
      AppCompatTextView edtUsrEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtUsrEmail == null) {
        break missingId;
      }

      // The id iv_close resolves to an FDButton here; the layout must use that type for this id or
      // the assignment throws ClassCastException.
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

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, btnNext, edtUsrEmail,
          ivClose, tvEmail, tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
