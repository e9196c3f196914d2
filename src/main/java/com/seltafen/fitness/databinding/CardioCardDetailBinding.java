/*
 * Holds a card layout's ConstraintLayout root with seven AppCompatTextView children and one plain
 * View, vVerticalBar. Callers obtain it through inflate, which inflates the card layout and passes
 * it to bind, or by calling bind on a view already inflated. bind looks up the eight ids in a
 * fixed order, exits at the first that is missing, and throws a NullPointerException naming that
 * id. Only a full set of views reaches the private constructor, which assigns each to a final
 * field that never changes afterwards.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardioCardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView heartRate;

  @NonNull
  public final AppCompatTextView heartRateSuffix;

  @NonNull
  public final AppCompatTextView slash;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView timeSuffix;

  @NonNull
  public final AppCompatTextView tvTimeSec;

  @NonNull
  public final AppCompatTextView tvTimeSecSuffix;

  /**
   * Typed as plain View, so any view class with this id passes the lookup, unlike the text fields
   * that must be AppCompatTextView.
   */
  @NonNull
  public final View vVerticalBar;

  /**
   * Private, so a binding can only come from bind after all eight lookups returned non-null views.
   */
  private CardioCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView heartRate, @NonNull AppCompatTextView heartRateSuffix,
      @NonNull AppCompatTextView slash, @NonNull AppCompatTextView time,
      @NonNull AppCompatTextView timeSuffix, @NonNull AppCompatTextView tvTimeSec,
      @NonNull AppCompatTextView tvTimeSecSuffix, @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.heartRate = heartRate;
    this.heartRateSuffix = heartRateSuffix;
    this.slash = slash;
    this.time = time;
    this.timeSuffix = timeSuffix;
    this.tvTimeSec = tvTimeSec;
    this.tvTimeSecSuffix = tvTimeSecSuffix;
    this.vVerticalBar = vVerticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, cast to ConstraintLayout, not a copy.
    return rootView;
  }

  @NonNull
  public static CardioCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardioCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for parent but leaves attaching to
    // the next step; with attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.cardio_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardioCardDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps to the error path with id holding the id that failed; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.heartRate;
      // The assignment checks the lookup result against AppCompatTextView, so a view of another
      // class under this id throws ClassCastException rather than breaking out.
      AppCompatTextView heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.heartRateSuffix;
      AppCompatTextView heartRateSuffix = ViewBindings.findChildViewById(rootView, id);
      if (heartRateSuffix == null) {
        break missingId;
      }

      id = R.id.slash;
      AppCompatTextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeSuffix;
      AppCompatTextView timeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (timeSuffix == null) {
        break missingId;
      }

      id = R.id.tvTimeSec;
      AppCompatTextView tvTimeSec = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSec == null) {
        break missingId;
      }

      // Example: if only tvTimeSecSuffix were absent, the six lookups before it succeed, this
      // seventh returns null, and vVerticalBar is never checked.
      id = R.id.tvTimeSecSuffix;
      AppCompatTextView tvTimeSecSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecSuffix == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eight children were found.
      return new CardioCardDetailBinding((ConstraintLayout) rootView, heartRate, heartRateSuffix,
          slash, time, timeSuffix, tvTimeSec, tvTimeSecSuffix, vVerticalBar);
    }
    // getResourceName gives the qualified name for the failing id, so the message names the
    // missing view instead of showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
