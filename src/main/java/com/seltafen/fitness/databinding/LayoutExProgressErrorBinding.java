/*
 * Wraps the inflated progress error layout so callers can reach its ConstraintLayout root, error
 * image, title and subtitle through typed final fields. Both inflate overloads build the view tree
 * and pass it to bind, and bind can also be called on a tree inflated elsewhere. bind returns a
 * binding only when all three views are found, so the public fields are never null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class LayoutExProgressErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivError;

  public final AppCompatTextView tvSubtitle;

  public final AppCompatTextView tvTitle;

  private LayoutExProgressErrorBinding(ConstraintLayout rootView, AppCompatImageView ivError,
      AppCompatTextView tvSubtitle, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutExProgressErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExProgressErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done by hand below, so a null parent is allowed when attachToParent is false,
    // but attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ex_progress_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExProgressErrorBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported:
    // iv_error before tv_subtitle before tv_title.
    missingId: {
      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new LayoutExProgressErrorBinding((ConstraintLayout) rootView, ivError, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
