/*
 * Binds the fragment_company_id_popup layout, whose root is a MaterialCardView, to six typed child
 * fields. Both inflate methods funnel into bind, which checks each required id in order and builds
 * the instance only when all are present; otherwise it throws with the first missing id's resource
 * name.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All fields are final and non-null once constructed, because the only constructor is private and
 * is called only after every lookup has succeeded.
 */
public final class FragmentCompanyIdPopupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final ConstraintLayout dialogParent;

  @NonNull
  public final TextInputEditText etCompanyId;

  @NonNull
  public final TextInputLayout ilCompanyId;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores the already checked views; the root argument arrives already cast to MaterialCardView
   * by bind.
   */
  private FragmentCompanyIdPopupBinding(@NonNull MaterialCardView rootView,
                                        @NonNull AppCompatTextView btnYes, @NonNull ConstraintLayout dialogParent,
                                        @NonNull TextInputEditText etCompanyId, @NonNull TextInputLayout ilCompanyId,
                                        @NonNull AppCompatTextView message, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.dialogParent = dialogParent;
    this.etCompanyId = etCompanyId;
    this.ilCompanyId = ilCompanyId;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyIdPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyIdPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself is returned, and the parent is used only for
    // layout params; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_company_id_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyIdPopupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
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

      // Requires a TextInputEditText under et_company_id; a plain EditText there would throw
      // ClassCastException at this assignment instead of being reported as missing.
      id = R.id.et_company_id;
      TextInputEditText etCompanyId = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyId == null) {
        break missingId;
      }

      id = R.id.il_company_id;
      TextInputLayout ilCompanyId = ViewBindings.findChildViewById(rootView, id);
      if (ilCompanyId == null) {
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

      // The root cast to MaterialCardView comes after all child checks, so a root of the wrong
      // class is only detected when every child exists.
      return new FragmentCompanyIdPopupBinding((MaterialCardView) rootView, btnYes, dialogParent,
          etCompanyId, ilCompanyId, message, title);
    }
    // Converts the id left by the break into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
