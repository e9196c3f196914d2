/*
 * Binds the fragment_profile_questionnaire layout: a header, a background placeholder view, the
 * questionnaire RecyclerView and an included bottom separator layout. bind resolves them in
 * declared order. The separator's root is found by id and wrapped through
 * LineSeparatorWithoutMarginBinding.bind, so its inner views are reached via bottomBorder. The
 * binding is built only when every lookup succeeds; otherwise bind throws with the missing id's
 * name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.LineSeparatorWithoutMarginBinding;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentProfileQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.bottomBorder.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final View placeholderBgView;

  @NonNull
  public final RecyclerView rvProfileQuestionnaire;

  private FragmentProfileQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder, @NonNull FDHeaderView fdHeader,
      @NonNull View placeholderBgView, @NonNull RecyclerView rvProfileQuestionnaire) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.fdHeader = fdHeader;
    this.placeholderBgView = placeholderBgView;
    this.rvProfileQuestionnaire = rvProfileQuestionnaire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated root as the return value. parent, when given, only supplies
    // layout params until the root is attached below.
    View root = inflater.inflate(R.layout.fragment_profile_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileQuestionnaireBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // Wrapped right after the null check and before fdHeader is looked up, so anything this
      // nested bind throws ends binding early.
      LineSeparatorWithoutMarginBinding binding_bottomBorder = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.placeholderBgView;
      View placeholderBgView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBgView == null) {
        break missingId;
      }

      id = R.id.rvProfileQuestionnaire;
      RecyclerView rvProfileQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileQuestionnaire == null) {
        break missingId;
      }

      // All four pieces are non-null here, and the root cast needs a ConstraintLayout at the top
      // of the layout.
      return new FragmentProfileQuestionnaireBinding((ConstraintLayout) rootView,
          binding_bottomBorder, fdHeader, placeholderBgView, rvProfileQuestionnaire);
    }
    // Example: with the separator present but rvProfileQuestionnaire missing, id is
    // R.id.rvProfileQuestionnaire and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
