/*
 * Binds a screen's views to public final fields: a save button, a text field, a slider, three
 * image views, a toolbar, text headers and a separator, plus nine included sub-layouts. Both
 * inflate overloads inflate the same layout detached and then call bind, the single place where
 * ids are resolved. bind performs twenty-four lookups in a fixed order and wraps each included
 * layout in its own binding class right after finding it. It either returns an object with every
 * field set or throws a NullPointerException naming the first id absent from the tree.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * Holds the root and the twenty-four required views found under it. No field can be null once
 * construction succeeds, since bind is the only caller of the private constructor and it stops
 * before construction on any missing id.
 */
public final class FragmentWorkoutMarkCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnWorkoutSave;

  @NonNull
  public final AppCompatEditText edtReview;

  @NonNull
  public final Slider feedbackSlider;

  @NonNull
  public final AppCompatImageView ivBackButton;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivRpeInfo;

  /**
   * Included layouts are held as their own binding objects rather than raw views, so callers reach
   * the children of each include through that binding's fields.
   */
  @NonNull
  public final ItemWorkoutMetricBinding layoutAvgHr;

  @NonNull
  public final ItemWorkoutMetricBinding layoutCalories;

  @NonNull
  public final LayoutInfoRowBinding layoutDate;

  @NonNull
  public final LayoutInfoDurationBinding layoutDuration;

  @NonNull
  public final ItemWorkoutMetricBinding layoutMaxHr;

  @NonNull
  public final ItemWorkoutMetricBinding layoutMinHr;

  @NonNull
  public final ItemWorkoutMetricBinding layoutName;

  @NonNull
  public final LayoutInfoRowBinding layoutStartTime;

  @NonNull
  public final ItemWorkoutMetricBinding layoutTotalDistance;

  @NonNull
  public final AppCompatTextView syncFit;

  @NonNull
  public final Toolbar tbWorkoutDetail;

  @NonNull
  public final AppCompatTextView tvLogWorkoutHeader;

  @NonNull
  public final AppCompatTextView tvWorkoutFeedbackHeader;

  @NonNull
  public final AppCompatTextView tvWorkoutFeedbackReviewHeader;

  @NonNull
  public final AppCompatTextView tvWorkoutFeedbackText;

  @NonNull
  public final AppCompatTextView tvWorkoutMetrics;

  /**
   * Declared as a MaterialButton, matching the type bind assigns from the tv_workout_title lookup;
   * name prefixes in this class do not indicate the view type.
   */
  @NonNull
  public final MaterialButton tvWorkoutTitle;

  /**
   * Held as a plain View, so only base View operations are available without a cast.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Private: instances come only from bind, after every argument has been checked non-null;
   * arguments are stored exactly as given, with no further lookups.
   */
  private FragmentWorkoutMarkCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnWorkoutSave, @NonNull AppCompatEditText edtReview,
      @NonNull Slider feedbackSlider, @NonNull AppCompatImageView ivBackButton,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivRpeInfo,
      @NonNull ItemWorkoutMetricBinding layoutAvgHr,
      @NonNull ItemWorkoutMetricBinding layoutCalories, @NonNull LayoutInfoRowBinding layoutDate,
      @NonNull LayoutInfoDurationBinding layoutDuration,
      @NonNull ItemWorkoutMetricBinding layoutMaxHr,
      @NonNull ItemWorkoutMetricBinding layoutMinHr, @NonNull ItemWorkoutMetricBinding layoutName,
      @NonNull LayoutInfoRowBinding layoutStartTime,
      @NonNull ItemWorkoutMetricBinding layoutTotalDistance, @NonNull AppCompatTextView syncFit,
      @NonNull Toolbar tbWorkoutDetail, @NonNull AppCompatTextView tvLogWorkoutHeader,
      @NonNull AppCompatTextView tvWorkoutFeedbackHeader,
      @NonNull AppCompatTextView tvWorkoutFeedbackReviewHeader,
      @NonNull AppCompatTextView tvWorkoutFeedbackText, @NonNull AppCompatTextView tvWorkoutMetrics,
      @NonNull MaterialButton tvWorkoutTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnWorkoutSave = btnWorkoutSave;
    this.edtReview = edtReview;
    this.feedbackSlider = feedbackSlider;
    this.ivBackButton = ivBackButton;
    this.ivDelete = ivDelete;
    this.ivRpeInfo = ivRpeInfo;
    this.layoutAvgHr = layoutAvgHr;
    this.layoutCalories = layoutCalories;
    this.layoutDate = layoutDate;
    this.layoutDuration = layoutDuration;
    this.layoutMaxHr = layoutMaxHr;
    this.layoutMinHr = layoutMinHr;
    this.layoutName = layoutName;
    this.layoutStartTime = layoutStartTime;
    this.layoutTotalDistance = layoutTotalDistance;
    this.syncFit = syncFit;
    this.tbWorkoutDetail = tbWorkoutDetail;
    this.tvLogWorkoutHeader = tvLogWorkoutHeader;
    this.tvWorkoutFeedbackHeader = tvWorkoutFeedbackHeader;
    this.tvWorkoutFeedbackReviewHeader = tvWorkoutFeedbackReviewHeader;
    this.tvWorkoutFeedbackText = tvWorkoutFeedbackText;
    this.tvWorkoutMetrics = tvWorkoutMetrics;
    this.tvWorkoutTitle = tvWorkoutTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutMarkCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutMarkCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned View is the layout root itself, which bind
    // casts; attachment to parent is done separately afterwards.
    View root = inflater.inflate(R.layout.fragment_workout_mark_complete, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a missing view throws after the root has already been
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutMarkCompleteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Any break leaves this block with id still set to the lookup that failed; the success path
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_workout_save;
      AppCompatButton btnWorkoutSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkoutSave == null) {
        break missingId;
      }

      id = R.id.edtReview;
      AppCompatEditText edtReview = ViewBindings.findChildViewById(rootView, id);
      if (edtReview == null) {
        break missingId;
      }

      id = R.id.feedback_slider;
      Slider feedbackSlider = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSlider == null) {
        break missingId;
      }

      id = R.id.iv_back_button;
      AppCompatImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_rpe_info;
      AppCompatImageView ivRpeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRpeInfo == null) {
        break missingId;
      }

      // An included layout is found as a plain View first; only after the null check is it wrapped
      // by its binding class, so a missing include is reported here by its own id.
      id = R.id.layout_avg_hr;
      View layoutAvgHr = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvgHr == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it raises surfaces before
      // later ids such as layout_calories are checked.
      ItemWorkoutMetricBinding binding_layoutAvgHr = ItemWorkoutMetricBinding.bind(layoutAvgHr);

      id = R.id.layout_calories;
      View layoutCalories = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalories == null) {
        break missingId;
      }
      // layoutAvgHr, layoutCalories, layoutMaxHr, layoutMinHr, layoutName and layoutTotalDistance
      // all use ItemWorkoutMetricBinding, each with its own instance bound to a different subtree.
      ItemWorkoutMetricBinding binding_layoutCalories = ItemWorkoutMetricBinding.bind(layoutCalories);

      id = R.id.layout_date;
      View layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }
      // layoutDate and layoutStartTime both use LayoutInfoRowBinding, while layoutDuration alone
      // uses LayoutInfoDurationBinding.
      LayoutInfoRowBinding binding_layoutDate = LayoutInfoRowBinding.bind(layoutDate);

      id = R.id.layout_duration;
      View layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }
      LayoutInfoDurationBinding binding_layoutDuration = LayoutInfoDurationBinding.bind(layoutDuration);

      id = R.id.layout_max_hr;
      View layoutMaxHr = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaxHr == null) {
        break missingId;
      }
      ItemWorkoutMetricBinding binding_layoutMaxHr = ItemWorkoutMetricBinding.bind(layoutMaxHr);

      id = R.id.layout_min_hr;
      View layoutMinHr = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinHr == null) {
        break missingId;
      }
      ItemWorkoutMetricBinding binding_layoutMinHr = ItemWorkoutMetricBinding.bind(layoutMinHr);

      id = R.id.layout_name;
      View layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }
      ItemWorkoutMetricBinding binding_layoutName = ItemWorkoutMetricBinding.bind(layoutName);

      id = R.id.layout_start_time;
      View layoutStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTime == null) {
        break missingId;
      }
      LayoutInfoRowBinding binding_layoutStartTime = LayoutInfoRowBinding.bind(layoutStartTime);

      id = R.id.layout_total_distance;
      View layoutTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalDistance == null) {
        break missingId;
      }
      ItemWorkoutMetricBinding binding_layoutTotalDistance = ItemWorkoutMetricBinding.bind(layoutTotalDistance);

      // From here on every id resolves straight to a typed view with no nested binding.
      id = R.id.sync_fit;
      AppCompatTextView syncFit = ViewBindings.findChildViewById(rootView, id);
      if (syncFit == null) {
        break missingId;
      }

      id = R.id.tbWorkoutDetail;
      Toolbar tbWorkoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbWorkoutDetail == null) {
        break missingId;
      }

      id = R.id.tv_log_workout_header;
      AppCompatTextView tvLogWorkoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLogWorkoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_workout_feedback_header;
      AppCompatTextView tvWorkoutFeedbackHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutFeedbackHeader == null) {
        break missingId;
      }

      id = R.id.tv_workout_feedback_review_header;
      AppCompatTextView tvWorkoutFeedbackReviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutFeedbackReviewHeader == null) {
        break missingId;
      }

      id = R.id.tv_workout_feedback_text;
      AppCompatTextView tvWorkoutFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutFeedbackText == null) {
        break missingId;
      }

      id = R.id.tv_workout_metrics;
      AppCompatTextView tvWorkoutMetrics = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutMetrics == null) {
        break missingId;
      }

      id = R.id.tv_workout_title;
      MaterialButton tvWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutTitle == null) {
        break missingId;
      }

      // Last of twenty-four lookups; reaching the return below means every required view was
      // found.
      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name.
      // Swapping two same-typed arguments, such as two ItemWorkoutMetricBinding values, would
      // still compile but assign the wrong fields.
      return new FragmentWorkoutMarkCompleteBinding((ConstraintLayout) rootView, btnWorkoutSave,
          edtReview, feedbackSlider, ivBackButton, ivDelete, ivRpeInfo, binding_layoutAvgHr,
          binding_layoutCalories, binding_layoutDate, binding_layoutDuration, binding_layoutMaxHr,
          binding_layoutMinHr, binding_layoutName, binding_layoutStartTime,
          binding_layoutTotalDistance, syncFit, tbWorkoutDetail, tvLogWorkoutHeader,
          tvWorkoutFeedbackHeader, tvWorkoutFeedbackReviewHeader, tvWorkoutFeedbackText,
          tvWorkoutMetrics, tvWorkoutTitle, viewSeparator);
    }
    // Example: if iv_delete is absent, the five lookups before it succeed and id still holds
    // R.id.iv_delete at the break. The message then ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
