/*
 * Holds the views of the cell_header layout: title, description and duration text, a duration
 * image, and a horizontal scroll view with a LinearLayout meant for tags. inflate creates the tree
 * and bind resolves the six children by id, in field order, before building the binding around the
 * ConstraintLayout root. If any id is absent, bind throws a NullPointerException naming it instead
 * of returning a partial binding.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only checks that this container exists and does not add or remove its children.
   */
  @NonNull
  public final LinearLayout foodTypeTagsContainer;

  /**
   * Found by its own id, independently of foodTypeTagsContainer; bind does not check that one
   * holds the other.
   */
  @NonNull
  public final HorizontalScrollView hsTag;

  @NonNull
  public final AppCompatImageView ivDuration;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout foodTypeTagsContainer, @NonNull HorizontalScrollView hsTag,
      @NonNull AppCompatImageView ivDuration, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.foodTypeTagsContainer = foodTypeTagsContainer;
    this.hsTag = hsTag;
    this.ivDuration = ivDuration;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params; attaching is deferred to addView below, so the return value
    // always wraps the header root, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.cell_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    // Checks run top to bottom and stop at the first null, so only one missing id is reported even
    // if several are absent.
    missingId: {
      id = R.id.foodTypeTagsContainer;
      LinearLayout foodTypeTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (foodTypeTagsContainer == null) {
        break missingId;
      }

      id = R.id.hsTag;
      HorizontalScrollView hsTag = ViewBindings.findChildViewById(rootView, id);
      if (hsTag == null) {
        break missingId;
      }

      id = R.id.ivDuration;
      AppCompatImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; it throws ClassCastException if the layout root has
      // another type.
      return new CellHeaderBinding((ConstraintLayout) rootView, foodTypeTagsContainer, hsTag,
          ivDuration, tvDesc, tvDuration, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
