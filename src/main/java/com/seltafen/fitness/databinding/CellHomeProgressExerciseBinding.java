/*
 * Binds an exercise progress card layout, giving typed references to the root card, image views,
 * two FDButton-free text and container views, and an FDButton. An inflate call creates the view
 * tree and passes it to bind. bind looks up ten required children in order and stops at the first
 * one that is absent. The failure is reported with that child's resource name, so a returned
 * instance has every field non-null. The root card is exposed both through getRoot and as the
 * public cvExercise field.
 */
package com.seltafen.fitness.databinding;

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

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class CellHomeProgressExerciseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, since bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final MaterialCardView cvExercise;

  @NonNull
  public final AppCompatImageView ivAddLog;

  /**
   * Typed as FDButton, so the lookup result is cast to that class on assignment, and a view of
   * another class under this ID throws ClassCastException.
   */
  @NonNull
  public final FDButton ivBookmark;

  @NonNull
  public final AppCompatImageView ivChangeValue;

  @NonNull
  public final ConstraintLayout layoutPager;

  @NonNull
  public final AppCompatTextView tvChangeValue;

  /**
   * Typed as ConstraintLayout, so callers get container methods here rather than text methods.
   */
  @NonNull
  public final ConstraintLayout tvCompareValue;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  private CellHomeProgressExerciseBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvExercise, @NonNull AppCompatImageView ivAddLog,
      @NonNull FDButton ivBookmark, @NonNull AppCompatImageView ivChangeValue,
      @NonNull ConstraintLayout layoutPager, @NonNull AppCompatTextView tvChangeValue,
      @NonNull ConstraintLayout tvCompareValue, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.cvExercise = cvExercise;
    this.ivAddLog = ivAddLog;
    this.ivBookmark = ivBookmark;
    this.ivChangeValue = ivChangeValue;
    this.layoutPager = layoutPager;
    this.tvChangeValue = tvChangeValue;
    this.tvCompareValue = tvCompareValue;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout parameters from the resource are not
    // applied and the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the explicit addView below rather than by the inflater. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.cell_home_progress_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressExerciseBinding bind(@NonNull View rootView) {
    // The child search does not look at the root itself, so the root is obtained by a cast; a root
    // that is not a MaterialCardView throws ClassCastException before any lookup.
    MaterialCardView cvExercise = (MaterialCardView) rootView;

    int id;
    // Each step stores its ID in id before searching, so the break path leaves id on the first
    // missing child. For example, with iv_add_log present and ivBookmark absent, id ends on
    // ivBookmark and the later lookups never run.
    missingId: {
      id = R.id.iv_add_log;
      AppCompatImageView ivAddLog = ViewBindings.findChildViewById(rootView, id);
      if (ivAddLog == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      // The cast to FDButton happens on assignment, before the null check, so a wrong class fails
      // differently from an absent view.
      FDButton ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_change_value;
      AppCompatImageView ivChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeValue == null) {
        break missingId;
      }

      id = R.id.layout_pager;
      ConstraintLayout layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.tv_change_value;
      AppCompatTextView tvChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeValue == null) {
        break missingId;
      }

      id = R.id.tv_compare_value;
      // This lookup, like the others, searches only the root's descendants and returns null when
      // no child carries the ID, which triggers the break.
      ConstraintLayout tvCompareValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareValue == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The order of arguments must match the private constructor's parameter list, because
      // several parameters share a type and a swap would still compile.
      return new CellHomeProgressExerciseBinding((MaterialCardView) rootView, cvExercise, ivAddLog,
          ivBookmark, ivChangeValue, layoutPager, tvChangeValue, tvCompareValue, tvDate, tvDuration,
          tvTitle, tvValue);
    }
    // The message uses getResourceName, so it names the missing view in full; that call itself
    // needs id to be a valid resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
