/*
 * Holds typed references to the views of the acitivity_edit_profile_questionnaire layout: the
 * ConstraintLayout root, the content frame, the back image and the save text. Both inflate
 * overloads end in bind, which looks up each required child by id. The binding is built only when
 * all of them are found; otherwise bind throws a NullPointerException naming the first id that is
 * missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;

public final class AcitivityEditProfileQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvSave;

  private AcitivityEditProfileQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivityEditProfileQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivityEditProfileQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached here, so its layout params can apply to the root.
    // Attaching happens below only when asked for, and asking with a null parent fails at addView.
    View root = inflater.inflate(R.layout.acitivity_edit_profile_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivityEditProfileQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so on a break the message names the first view not
    // found. For example, if tvSave is absent, the message carries the save text's resource name.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root fails this cast.
      return new AcitivityEditProfileQuestionnaireBinding((ConstraintLayout) rootView, flContent,
          ivBack, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
