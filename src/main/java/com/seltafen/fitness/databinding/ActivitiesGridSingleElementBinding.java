/*
 * Binds one card of the activities grid: its MaterialCardView root, the head and value texts, a
 * ProgressBar and an overlay icon. Both inflate overloads pass the new root to bind. bind finds
 * the texts, the progress bar and the icon by id, and throws a NullPointerException naming the
 * first one absent. The card view itself needs no lookup.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.seltafen.fitness.R;

public final class ActivitiesGridSingleElementBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView activitiesCardHead;

  @NonNull
  public final AppCompatTextView activitiesCardValue;

  @NonNull
  public final ProgressBar activityProgress;

  /**
   * cvActivity and the private root are the same MaterialCardView.
   */
  @NonNull
  public final MaterialCardView cvActivity;

  @NonNull
  public final AppCompatImageView ivOverlayIcon;

  private ActivitiesGridSingleElementBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView activitiesCardHead, @NonNull AppCompatTextView activitiesCardValue,
      @NonNull ProgressBar activityProgress, @NonNull MaterialCardView cvActivity,
      @NonNull AppCompatImageView ivOverlayIcon) {
    this.rootView = rootView;
    this.activitiesCardHead = activitiesCardHead;
    this.activitiesCardValue = activitiesCardValue;
    this.activityProgress = activityProgress;
    this.cvActivity = cvActivity;
    this.ivOverlayIcon = ivOverlayIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesGridSingleElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesGridSingleElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params shape the
    // card, while the caller decides whether to add it.
    View root = inflater.inflate(R.layout.activities_grid_single_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesGridSingleElementBinding bind(@NonNull View rootView) {
    int id;
    // If ivOverlayIcon is missing, id is still R.id.ivOverlayIcon at the break, because the
    // cvActivity step leaves id unchanged.
    missingId: {
      id = R.id.activitiesCardHead;
      AppCompatTextView activitiesCardHead = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCardHead == null) {
        break missingId;
      }

      id = R.id.activitiesCardValue;
      AppCompatTextView activitiesCardValue = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCardValue == null) {
        break missingId;
      }

      id = R.id.activityProgress;
      ProgressBar activityProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityProgress == null) {
        break missingId;
      }

      // The root itself serves as cvActivity, so this step never breaks out; the cast does throw
      // ClassCastException if the root is not a MaterialCardView.
      MaterialCardView cvActivity = (MaterialCardView) rootView;

      id = R.id.ivOverlayIcon;
      AppCompatImageView ivOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIcon == null) {
        break missingId;
      }

      return new ActivitiesGridSingleElementBinding((MaterialCardView) rootView, activitiesCardHead,
          activitiesCardValue, activityProgress, cvActivity, ivOverlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
