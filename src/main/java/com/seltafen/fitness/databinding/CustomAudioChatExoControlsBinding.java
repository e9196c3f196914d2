/*
 * Binds the custom_audio_chat_exo_controls layout, a LinearLayout holding two text views and a
 * DefaultTimeBar, to typed fields. The fields exoDuration, exoPosition and exoProgress map the
 * snake-case ids exo_duration, exo_position and exo_progress. bind looks them up in that order and
 * throws with the name of the first one absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class CustomAudioChatExoControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  /**
   * The view with id exo_progress must be a DefaultTimeBar or a subclass. Assigning the generic
   * result of findChildViewById to this type inserts a cast, so a different class fails with a
   * ClassCastException inside bind.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  private CustomAudioChatExoControlsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAudioChatExoControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAudioChatExoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the LinearLayout itself; a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_audio_chat_exo_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAudioChatExoControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field names differ from these ids only by case style, so a search for exo_duration in
      // the layout finds the view behind exoDuration.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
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

      return new CustomAudioChatExoControlsBinding((LinearLayout) rootView, exoDuration,
          exoPosition, exoProgress);
    }
    // Converts the numeric id into its full resource name so the message names the missing view,
    // for example ending in id/exo_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
