/*
 * Binds the onboarding version of the progress error layout: a title, a subtitle, a placeholder
 * image, two guidelines and an FDButton, all resolved once under a ConstraintLayout root. The
 * inflate overloads build the tree from layout_ex_progress_onboarding_error and send it through
 * bind. bind checks each id in turn and either returns a binding with every field non-null or
 * throws a NullPointerException with the resource name of the first absent view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class LayoutExProgressOnboardingErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The generic lookup is unchecked, so the element with this id must be an FDButton or a
   * subclass, or the assignment throws ClassCastException.
   */
  public final FDButton completeOnboarding;

  /**
   * Guidelines only position other children, but they are bound as required views here, so
   * removing either one from the layout makes bind throw.
   */
  public final Guideline glEnd20;

  public final Guideline glStart20;

  public final AppCompatImageView ivNoDataPlaceholder;

  public final AppCompatTextView tvSubtitle;

  public final AppCompatTextView tvTitle;

  private LayoutExProgressOnboardingErrorBinding(ConstraintLayout rootView,
      FDButton completeOnboarding, Guideline glEnd20, Guideline glStart20,
      AppCompatImageView ivNoDataPlaceholder, AppCompatTextView tvSubtitle,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.completeOnboarding = completeOnboarding;
    this.glEnd20 = glEnd20;
    this.glStart20 = glStart20;
    this.ivNoDataPlaceholder = ivNoDataPlaceholder;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutExProgressOnboardingErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExProgressOnboardingErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching waits for the explicit addView below, so the binding still comes from bind in both
    // cases; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ex_progress_onboarding_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExProgressOnboardingErrorBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    // Check order decides which id is named when several are missing; for example
    // complete_onboarding is reported before the guidelines, the image and the texts.
    missingId: {
      id = R.id.complete_onboarding;
      FDButton completeOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (completeOnboarding == null) {
        break missingId;
      }

      id = R.id.gl_end_20;
      Guideline glEnd20 = ViewBindings.findChildViewById(rootView, id);
      if (glEnd20 == null) {
        break missingId;
      }

      id = R.id.gl_start_20;
      Guideline glStart20 = ViewBindings.findChildViewById(rootView, id);
      if (glStart20 == null) {
        break missingId;
      }

      id = R.id.iv_no_data_placeholder;
      AppCompatImageView ivNoDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutExProgressOnboardingErrorBinding((ConstraintLayout) rootView,
          completeOnboarding, glEnd20, glStart20, ivNoDataPlaceholder, tvSubtitle, tvTitle);
    }
    // Reached only through a break, so id still holds the lookup that returned null;
    // getResourceName turns it into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
