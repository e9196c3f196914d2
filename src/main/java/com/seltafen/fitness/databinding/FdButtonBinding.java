/*
 * Binds the fd_button layout, a ConstraintLayout root that is also exposed as fdButtonContainer
 * and holds one text view. inflate builds the layout and passes its root to bind, which finds
 * fdButtonText or throws naming its id.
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

public final class FdButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, because bind passes rootView for both.
   */
  @NonNull
  public final ConstraintLayout fdButtonContainer;

  @NonNull
  public final AppCompatTextView fdButtonText;

  private FdButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fdButtonContainer, @NonNull AppCompatTextView fdButtonText) {
    this.rootView = rootView;
    this.fdButtonContainer = fdButtonContainer;
    this.fdButtonText = fdButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FdButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FdButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned. The addView below attaches it and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fd_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FdButtonBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block and report its id.
    ConstraintLayout fdButtonContainer = (ConstraintLayout) rootView;

    // The root is cast before the labelled block, so a root of another type throws
    // ClassCastException before fdButtonText is looked up.
    int id;
    missingId: {
      id = R.id.fdButtonText;
      AppCompatTextView fdButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fdButtonText == null) {
        break missingId;
      }

      return new FdButtonBinding((ConstraintLayout) rootView, fdButtonContainer, fdButtonText);
    }
    // With a single lookup, id can only be R.id.fdButtonText when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
