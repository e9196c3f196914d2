/*
 * Wraps a questionnaire row layout so callers get typed references to its views instead of looking
 * them up by id. Either inflate overload builds the view tree from
 * R.layout.profile_questionnaire_item and hands it to bind. bind finds each child by id, wraps the
 * bottom border in its own nested binding, and returns a holder whose getRoot is the
 * ConstraintLayout root. If any required child is absent, bind throws a NullPointerException
 * naming that id's resource, so a partly filled binding is never returned.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ProfileQuestionnaireItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view: bind wraps the found bottomBorder view with
   * LineSeparatorWithStartMarginBinding.bind and stores the result here.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  @NonNull
  public final View completeBorder;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvQuestion;

  private ProfileQuestionnaireItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder, @NonNull View completeBorder,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatTextView tvAnswer,
      @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.completeBorder = completeBorder;
    this.ivNext = ivNext;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileQuestionnaireItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileQuestionnaireItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view to it. Attaching is done afterwards, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.profile_questionnaire_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileQuestionnaireItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. For
    // example, if ivNext is absent, id holds R.id.ivNext and the two results already found are
    // discarded.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      LineSeparatorWithStartMarginBinding binding_bottomBorder = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      id = R.id.completeBorder;
      View completeBorder = ViewBindings.findChildViewById(rootView, id);
      if (completeBorder == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ProfileQuestionnaireItemBinding((ConstraintLayout) rootView, binding_bottomBorder,
          completeBorder, ivNext, tvAnswer, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
