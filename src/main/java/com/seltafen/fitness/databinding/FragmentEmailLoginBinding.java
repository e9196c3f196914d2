/*
 * Binds the fragment_email_login layout under a ConstraintLayout root: two FDButton views, a
 * checkbox, an editable text field and three text views. inflate builds the tree and always routes
 * it through bind. bind resolves the seven children by id, one after another, and passes them with
 * the root to the private constructor. Binding either returns a fully populated object or throws,
 * naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class FragmentEmailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnNext;

  @NonNull
  public final AppCompatCheckBox cbTermCondition;

  @NonNull
  public final AppCompatEditText edtUsrEmail;

  /**
   * The view with id iv_close is bound as an FDButton, the same type as btnNext.
   */
  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvTermCondition;

  @NonNull
  public final AppCompatTextView tvWelcome;

  private FragmentEmailLoginBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnNext,
      @NonNull AppCompatCheckBox cbTermCondition, @NonNull AppCompatEditText edtUsrEmail,
      @NonNull FDButton ivClose, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvTermCondition, @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbTermCondition = cbTermCondition;
    this.edtUsrEmail = edtUsrEmail;
    this.ivClose = ivClose;
    this.tvEmail = tvEmail;
    this.tvTermCondition = tvTermCondition;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller must place the returned
    // root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so the value
    // handed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order; the first null result breaks here with id still set
    // to that view's id, so the later lookups never run.
    missingId: {
      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_term_condition;
      AppCompatCheckBox cbTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (cbTermCondition == null) {
        break missingId;
      }

      id = R.id.edt_usr_email;
      AppCompatEditText edtUsrEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtUsrEmail == null) {
        break missingId;
      }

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

      id = R.id.tv_term_condition;
      AppCompatTextView tvTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermCondition == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentEmailLoginBinding((ConstraintLayout) rootView, btnNext, cbTermCondition,
          edtUsrEmail, ivClose, tvEmail, tvTermCondition, tvWelcome);
    }
    // getResourceName turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
