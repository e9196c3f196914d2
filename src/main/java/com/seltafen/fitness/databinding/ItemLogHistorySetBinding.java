/*
 * Wraps the view tree inflated from R.layout.item_log_history_set and exposes its two text views
 * as final fields, so callers skip repeated id lookups. Both inflate overloads funnel into bind.
 * bind resolves each child by id and either builds the holder or throws, naming the first id it
 * could not find.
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

public final class ItemLogHistorySetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView setInfo;

  @NonNull
  public final AppCompatTextView setTitle;

  private ItemLogHistorySetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView setInfo, @NonNull AppCompatTextView setTitle) {
    this.rootView = rootView;
    this.setInfo = setInfo;
    this.setTitle = setTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogHistorySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attach false, so the parent only supplies layout
   * parameters. When attachToParent is true the view is then added by hand, which needs a non-null
   * parent or addView throws.
   */
  @NonNull
  public static ItemLogHistorySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_log_history_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogHistorySetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.setInfo;
      AppCompatTextView setInfo = ViewBindings.findChildViewById(rootView, id);
      if (setInfo == null) {
        break missingId;
      }

      id = R.id.setTitle;
      AppCompatTextView setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, but only after
      // both ids were found.
      return new ItemLogHistorySetBinding((ConstraintLayout) rootView, setInfo, setTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
