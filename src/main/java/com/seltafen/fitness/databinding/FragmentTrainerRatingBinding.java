/*
 * Wraps the view tree built from R.layout.fragment_trainer_rating and exposes a submit button, a
 * back image, a rating bar, an editable review field and two title text views as fields. bind
 * looks up the six children in declaration order and stops at the first one it cannot find, so a
 * returned binding always holds all six. inflate only builds the tree and hands it to bind, which
 * can also wrap a tree built elsewhere.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FragmentTrainerRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatRatingBar rbRating;

  /**
   * Typed as AppCompatEditText, so this is the field the user can type into, while the two title
   * fields are plain text views.
   */
  @NonNull
  public final AppCompatEditText tvReview;

  @NonNull
  public final AppCompatTextView tvReviewTitle;

  @NonNull
  public final AppCompatTextView tvTrainerTitle;

  private FragmentTrainerRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatRatingBar rbRating, @NonNull AppCompatEditText tvReview,
      @NonNull AppCompatTextView tvReviewTitle, @NonNull AppCompatTextView tvTrainerTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.rbRating = rbRating;
    this.tvReview = tvReview;
    this.tvReviewTitle = tvReviewTitle;
    this.tvTrainerTitle = tvTrainerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainerRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainerRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below. If
    // attachToParent is true and the parent is null, addView fails.
    View root = inflater.inflate(R.layout.fragment_trainer_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainerRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // From here on the ids are snake case, such as iv_back, unlike the camel case fields. These
      // R.id names must match the ids in the layout.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // If btnSubmit is present and rb_rating and tv_review are both absent, the block is left
      // here and only rb_rating is reported.
      id = R.id.rb_rating;
      AppCompatRatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.tv_review;
      // The lookup's generic result is assigned to AppCompatEditText, so a view of another type
      // with this id throws ClassCastException here.
      AppCompatEditText tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_review_title;
      AppCompatTextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_trainer_title;
      AppCompatTextView tvTrainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerTitle == null) {
        break missingId;
      }

      return new FragmentTrainerRatingBinding((ConstraintLayout) rootView, btnSubmit, ivBack,
          rbRating, tvReview, tvReviewTitle, tvTrainerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
