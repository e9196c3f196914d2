/*
 * Inflates or wraps the item_fdc_loader layout and keeps direct references to its ConstraintLayout
 * root and its one ProgressBar. Both inflate overloads end in bind. bind looks the progress bar up
 * by id. It then either builds the holder or throws a NullPointerException naming the missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemFdcLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressFdc;

  private ItemFdcLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressFdc) {
    this.rootView = rootView;
    this.progressFdc = progressFdc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFdcLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFdcLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step so the inflater returns the item root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_fdc_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFdcLoaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.progressFdc;
      ProgressBar progressFdc = ViewBindings.findChildViewById(rootView, id);
      if (progressFdc == null) {
        break missingId;
      }

      return new ItemFdcLoaderBinding((ConstraintLayout) rootView, progressFdc);
    }
    // getResourceName gives the full package:type/entry name, so if the bar is absent the message
    // ends in id/progressFdc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
