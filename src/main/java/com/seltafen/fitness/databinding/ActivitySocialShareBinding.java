/*
 * Binds the activity_social_share layout, exposing its ConstraintLayout root and the FrameLayout
 * with id fragment_container as the field fragmentContainer. inflate builds the view tree and
 * passes it to bind. bind checks the one required child and constructs the instance, so every
 * binding it returns has both references non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;

public final class ActivitySocialShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Private: instances come only from bind, after the child lookup succeeded.
   */
  private ActivitySocialShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_social_share, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater, which was given false, and only when
      // the caller requests it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivitySocialShareBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
