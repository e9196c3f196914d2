/*
 * Holds typed references to the two required child views of the progress_delegate_progress layout:
 * a RecyclerView and a text view under a ConstraintLayout root. inflate builds that tree and hands
 * its root to bind. bind looks up the children by id, rv_progressImages first, and either returns
 * the binding or throws a NullPointerException naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ProgressDelegateProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvProgressImages;

  @NonNull
  public final AppCompatTextView tvDate;

  private ProgressDelegateProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvProgressImages, @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.rvProgressImages = rvProgressImages;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDelegateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDelegateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams; attaching is done separately so that bind gets the
    // new root, not the parent.
    View root = inflater.inflate(R.layout.progress_delegate_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDelegateProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rv_progressImages;
      RecyclerView rvProgressImages = ViewBindings.findChildViewById(rootView, id);
      if (rvProgressImages == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here, not earlier.
      return new ProgressDelegateProgressBinding((ConstraintLayout) rootView, rvProgressImages,
          tvDate);
    }
    // If both children are missing, the message names rv_progressImages, since the search stops at
    // its first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
