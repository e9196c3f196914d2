/*
 * Binds single_button_delegate, a ConstraintLayout root holding one required FDButton. inflate
 * calls bind, which finds the button by id and throws a NullPointerException with that id's
 * resource name if the button is absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class SingleButtonDelegateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton button;

  /**
   * Private; bind is the only caller, after the button lookup has succeeded.
   */
  private SingleButtonDelegateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtonDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleButtonDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.single_button_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleButtonDelegateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // With a single lookup the block has one way out to the error path: a null button breaks, and
    // otherwise the method returns inside the block.
    missingId: {
      id = R.id.button;
      FDButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a missing button is reported before
      // any type mismatch of the root.
      return new SingleButtonDelegateBinding((ConstraintLayout) rootView, button);
    }
    // Reached only when the button is missing; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
