/*
 * Binds the date layout, holding two guidelines, a LinearLayout container and two text views
 * beside the ConstraintLayout root. Callers inflate through either overload or bind a root they
 * already have. bind looks up five ids in order and builds the instance only if every one of them
 * resolves.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FragmentDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are bound like any other view, so bind treats a missing guideline as an error too.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The result of findChildViewById is cast to this type at assignment, so a view of another class
   * under layout_date fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final AppCompatTextView tvDisplayDate;

  @NonNull
  public final AppCompatTextView tvHeader;

  private FragmentDateBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearLayout layoutDate,
      @NonNull AppCompatTextView tvDisplayDate, @NonNull AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutDate = layoutDate;
    this.tvDisplayDate = tvDisplayDate;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, so the value returned below wraps the
    // layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_date, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since attachToParent = true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // guideline_end is checked first. If it and tvHeader are both absent, the message names
      // guideline_end.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.tv_display_date;
      AppCompatTextView tvDisplayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayDate == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only with all five views found. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDateBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          layoutDate, tvDisplayDate, tvHeader);
    }
    // Turns the id that failed into its resource name, and the exception below carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
