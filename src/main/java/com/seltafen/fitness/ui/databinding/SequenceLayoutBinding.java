/*
 * Binds the parts of R.layout.sequence_layout: two FrameLayout wrappers, a progress background
 * view, a progress foreground view and a TableLayout for steps. Like the dot binding, it inflates
 * the layout into a required parent and binds against that parent, so getRoot returns the caller's
 * ViewGroup. bind looks up the five views in a fixed order and throws a NullPointerException with
 * the resource name of the first one that is absent.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SequenceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout dotsWrapper;

  @NonNull
  public final View progressBarBackground;

  @NonNull
  public final View progressBarForeground;

  @NonNull
  public final FrameLayout progressBarWrapper;

  @NonNull
  public final TableLayout stepsWrapper;

  private SequenceLayoutBinding(@NonNull View rootView, @NonNull FrameLayout dotsWrapper,
      @NonNull View progressBarBackground, @NonNull View progressBarForeground,
      @NonNull FrameLayout progressBarWrapper, @NonNull TableLayout stepsWrapper) {
    this.rootView = rootView;
    this.dotsWrapper = dotsWrapper;
    this.progressBarBackground = progressBarBackground;
    this.progressBarForeground = progressBarForeground;
    this.progressBarWrapper = progressBarWrapper;
    this.stepsWrapper = stepsWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SequenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast, before any inflation, with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated contents to parent and then binds parent itself. Each call adds
    // another set of children to parent.
    inflater.inflate(R.layout.sequence_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SequenceLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dotsWrapper;
      // The generic findChildViewById returns the declared type. A view with this id that is not a
      // FrameLayout therefore fails with ClassCastException at this assignment, not with the
      // missing-view message.
      FrameLayout dotsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dotsWrapper == null) {
        break missingId;
      }

      id = R.id.progressBarBackground;
      View progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      id = R.id.progressBarForeground;
      View progressBarForeground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForeground == null) {
        break missingId;
      }

      id = R.id.progressBarWrapper;
      FrameLayout progressBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWrapper == null) {
        break missingId;
      }

      id = R.id.stepsWrapper;
      TableLayout stepsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (stepsWrapper == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new SequenceLayoutBinding(rootView, dotsWrapper, progressBarBackground,
          progressBarForeground, progressBarWrapper, stepsWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
