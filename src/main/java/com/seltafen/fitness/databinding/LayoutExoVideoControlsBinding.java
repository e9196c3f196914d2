/*
 * Binds a media control bar built on the ExoPlayer UI library: play, pause, rewind and
 * fast-forward buttons, position and duration texts, and a DefaultTimeBar, all under a
 * LinearLayout root. inflate builds the tree from layout_exo_video_controls, and bind looks up
 * each control once. bind either returns a binding whose fields are all non-null or throws with
 * the resource name of the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class LayoutExoVideoControlsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView exoDuration;

  public final ImageButton exoFfwd;

  /**
   * exoPause and exoPlay are separate required views, so the layout must keep both ids or bind
   * throws.
   */
  public final ImageButton exoPause;

  public final ImageButton exoPlay;

  public final TextView exoPosition;

  /**
   * Typed as the library's DefaultTimeBar, so the element with id exo_progress must be that class
   * or a subclass; otherwise the assignment from the unchecked lookup throws ClassCastException.
   */
  public final DefaultTimeBar exoProgress;

  public final ImageButton exoRew;

  private LayoutExoVideoControlsBinding(LinearLayout rootView, TextView exoDuration,
      ImageButton exoFfwd, ImageButton exoPause, ImageButton exoPlay, TextView exoPosition,
      DefaultTimeBar exoProgress, ImageButton exoRew) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutExoVideoControlsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExoVideoControlsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true needs a non-null parent because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.layout_exo_video_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExoVideoControlsBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    // exo_duration is checked first and exo_rew last, so a layout missing both reports
    // exo_duration.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns, so the layout's top element
      // must be a LinearLayout.
      return new LayoutExoVideoControlsBinding((LinearLayout) rootView, exoDuration, exoFfwd,
          exoPause, exoPlay, exoPosition, exoProgress, exoRew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
