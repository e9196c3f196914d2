/*
 * Binds the activity_questionnaire layout: a ConstraintLayout root with a back image, next and
 * skip buttons, a progress bar and a content frame. Inflation goes through the three-argument
 * inflate to bind. bind finds the five children by id in turn and passes them, with the cast root,
 * to the private constructor. If a child is missing, it throws a NullPointerException with that
 * child's resource name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDProgressBar;

public final class ActivityQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final FDButton btnNext;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final FDProgressBar progressOnBoarding;

  @NonNull
  public final FDButton tvSkip;

  private ActivityQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull FDButton btnNext,
      @NonNull FrameLayout mainContent, @NonNull FDProgressBar progressOnBoarding,
      @NonNull FDButton tvSkip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.mainContent = mainContent;
    this.progressOnBoarding = progressOnBoarding;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's root, which is what bind must
    // receive. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_questionnaire, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still naming that view. For example, a layout without
    // R.id.mainContent yields a message ending in that id's entry name.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progressOnBoarding;
      FDProgressBar progressOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (progressOnBoarding == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      FDButton tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityQuestionnaireBinding((ConstraintLayout) rootView, btnBack, btnNext,
          mainContent, progressOnBoarding, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
