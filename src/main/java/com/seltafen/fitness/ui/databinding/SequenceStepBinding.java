/*
 * Binds the anchor, title and subtitle text views of R.layout.sequence_step after inflating it
 * directly into a non-null parent. bind runs on parent, so getRoot returns the caller's ViewGroup
 * and the three text views are found among its children. If any of them is missing, bind throws a
 * NullPointerException naming it.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SequenceStepBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SequenceStepBinding(@NonNull View rootView, @NonNull TextView anchor,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SequenceStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflation attaches here, so the views stay in parent even if bind then throws.
    inflater.inflate(R.layout.sequence_step, parent);
    return bind(parent);
  }

  @NonNull
  public static SequenceStepBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The order is anchor, subtitle, title, and the first absent id is the one reported. For
    // example, a layout lacking both subtitle and title reports subtitle.
    missingId: {
      id = R.id.anchor;
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SequenceStepBinding(rootView, anchor, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
