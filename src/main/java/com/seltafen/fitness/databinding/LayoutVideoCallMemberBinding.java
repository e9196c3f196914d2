/*
 * Binds the views of the layout_video_call_member layout to typed fields under a ConstraintLayout
 * root: a plain view, a mic image, two text views and a VideoTextureView from the Twilio Video
 * library. inflate builds the tree from the layout resource and passes it to bind, and bind also
 * accepts a tree that already exists. bind resolves the five children by id in a fixed order and
 * throws on the first absent one, so every field of a built instance is non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.twilio.video.VideoTextureView;

public final class LayoutVideoCallMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, taken by casting rootView in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout blockParent;

  /**
   * Typed only as View, so a view of any class carrying the dummyView id satisfies the lookup.
   */
  @NonNull
  public final View dummyView;

  @NonNull
  public final AppCompatImageView ivMic;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvWaiting;

  @NonNull
  public final VideoTextureView videoView;

  private LayoutVideoCallMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockParent, @NonNull View dummyView,
      @NonNull AppCompatImageView ivMic, @NonNull AppCompatTextView tvUserName,
      @NonNull AppCompatTextView tvWaiting, @NonNull VideoTextureView videoView) {
    this.rootView = rootView;
    this.blockParent = blockParent;
    this.dummyView = dummyView;
    this.ivMic = ivMic;
    this.tvUserName = tvUserName;
    this.tvWaiting = tvWaiting;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoCallMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoCallMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build matching layout params, while attaching is left
    // to addView below; that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_call_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoCallMemberBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException before any
      // child is looked up.
      ConstraintLayout blockParent = (ConstraintLayout) rootView;

      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.ivMic;
      AppCompatImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      AppCompatTextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoTextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutVideoCallMemberBinding((ConstraintLayout) rootView, blockParent, dummyView,
          ivMic, tvUserName, tvWaiting, videoView);
    }
    // Reached only through a break, with id left at the lookup that failed. For example, with
    // dummyView and ivMic found but tvUserName absent, the message names tvUserName and no later
    // id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
