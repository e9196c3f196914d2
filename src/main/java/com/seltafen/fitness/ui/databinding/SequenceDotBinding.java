/*
 * Binds the dot and pulse views of R.layout.sequence_dot, which is inflated straight into a parent
 * supplied by the caller rather than under a root of its own. inflate adds the layout's contents
 * to parent and then binds against parent, so getRoot returns that parent.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SequenceDotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dotView;

  @NonNull
  public final View pulseView;

  private SequenceDotBinding(@NonNull View rootView, @NonNull View dotView,
      @NonNull View pulseView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.pulseView = pulseView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SequenceDotBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation, with a message naming the argument. The inflated
    // views need a parent to be added to, and bind searches within it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. That is why
    // bind(parent) can find dotView and pulseView among parent's children.
    inflater.inflate(R.layout.sequence_dot, parent);
    return bind(parent);
  }

  @NonNull
  public static SequenceDotBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.pulseView;
      View pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View type works as the root.
      return new SequenceDotBinding(rootView, dotView, pulseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
