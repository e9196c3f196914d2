/*
 * Binds the activity_camera layout to typed fields, including a nested binding for an included
 * selector layout. inflate creates the view tree and hands it to bind, which checks twenty-three
 * required ids in a fixed order and throws with the first missing id's name if any is absent. The
 * constraintLayout field is not looked up; it is the root itself, so it and getRoot return the
 * same object. All fields are final and set once in the private constructor.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Same object as the public constraintLayout field; both come from casting the view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatButton btnCapture;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatImageView btnDoneCentre;

  @NonNull
  public final AppCompatImageView btnGallery;

  @NonNull
  public final AppCompatButton btnRetake;

  @NonNull
  public final AppCompatTextView btnSkip;

  @NonNull
  public final FrameLayout cameraFrame;

  /**
   * Holds the root view, not a child; bind assigns it by casting rootView rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView exitButton;

  @NonNull
  public final FrameLayout flViewpager;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivGridToggle;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivSingleImagePreview;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  @NonNull
  public final AppCompatImageView ivTimer;

  @NonNull
  public final View loadingView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding rather than a view; its root is the view found under the selectors id, and
   * its own fields come from LayoutCameraSelectorBinding.bind.
   */
  @NonNull
  public final LayoutCameraSelectorBinding selectors;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTimerText;

  @NonNull
  public final ViewPager2 vpCamera;

  /**
   * Private: only bind calls it, after every lookup succeeds, so no argument is null. The argument
   * order must match what bind passes; many parameters share a type, so a swap would still compile
   * yet bind the wrong views.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull View bottomView,
      @NonNull AppCompatButton btnCapture, @NonNull AppCompatButton btnDone,
      @NonNull AppCompatImageView btnDoneCentre, @NonNull AppCompatImageView btnGallery,
      @NonNull AppCompatButton btnRetake, @NonNull AppCompatTextView btnSkip,
      @NonNull FrameLayout cameraFrame, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatImageView exitButton, @NonNull FrameLayout flViewpager,
      @NonNull AppCompatImageView ivFlash, @NonNull AppCompatImageView ivGridToggle,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivSingleImagePreview,
      @NonNull AppCompatImageView ivSwitchCamera, @NonNull AppCompatImageView ivTimer,
      @NonNull View loadingView, @NonNull ProgressBar progressBar,
      @NonNull LayoutCameraSelectorBinding selectors, @NonNull View topView,
      @NonNull AppCompatTextView tvTimerText, @NonNull ViewPager2 vpCamera) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomView = bottomView;
    this.btnCapture = btnCapture;
    this.btnDone = btnDone;
    this.btnDoneCentre = btnDoneCentre;
    this.btnGallery = btnGallery;
    this.btnRetake = btnRetake;
    this.btnSkip = btnSkip;
    this.cameraFrame = cameraFrame;
    this.constraintLayout = constraintLayout;
    this.exitButton = exitButton;
    this.flViewpager = flViewpager;
    this.ivFlash = ivFlash;
    this.ivGridToggle = ivGridToggle;
    this.ivNext = ivNext;
    this.ivSingleImagePreview = ivSingleImagePreview;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivTimer = ivTimer;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.selectors = selectors;
    this.topView = topView;
    this.tvTimerText = tvTimerText;
    this.vpCamera = vpCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only; attaching through the inflater would make it return
    // the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first missing view, keeping its id for the error.
    int id;
    // Twenty-three ids are checked in this order; for instance, if both btnDone and ivTimer were
    // absent, the error would name btnDone because its check runs first.
    missingId: {
      id = R.id.backButton;
      // The generic lookup casts the found view to the local's type, so a view of another class
      // under this id throws ClassCastException here rather than breaking out.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      AppCompatButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnDone;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnDoneCentre;
      AppCompatImageView btnDoneCentre = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneCentre == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      AppCompatImageView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnRetake;
      AppCompatButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.cameraFrame;
      FrameLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      // Not a lookup and cannot break out: the root is reused as this field, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout, before the remaining ids are
      // checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.exitButton;
      AppCompatImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.flViewpager;
      FrameLayout flViewpager = ViewBindings.findChildViewById(rootView, id);
      if (flViewpager == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivGridToggle;
      AppCompatImageView ivGridToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivGridToggle == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivSingleImagePreview;
      AppCompatImageView ivSingleImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleImagePreview == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      AppCompatImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      AppCompatImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectors;
      // Found as a plain View and wrapped just after the null check, before topView and the later
      // ids are searched.
      View selectors = ViewBindings.findChildViewById(rootView, id);
      if (selectors == null) {
        break missingId;
      }
      // The included layout's own views are resolved from this view, not from rootView.
      LayoutCameraSelectorBinding binding_selectors = LayoutCameraSelectorBinding.bind(selectors);

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvTimerText;
      AppCompatTextView tvTimerText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerText == null) {
        break missingId;
      }

      id = R.id.vpCamera;
      ViewPager2 vpCamera = ViewBindings.findChildViewById(rootView, id);
      if (vpCamera == null) {
        break missingId;
      }

      // The root is cast a second time here, so constraintLayout and rootView end up as the same
      // object.
      return new ActivityCameraBinding((ConstraintLayout) rootView, backButton, bottomView,
          btnCapture, btnDone, btnDoneCentre, btnGallery, btnRetake, btnSkip, cameraFrame,
          constraintLayout, exitButton, flViewpager, ivFlash, ivGridToggle, ivNext,
          ivSingleImagePreview, ivSwitchCamera, ivTimer, loadingView, progressBar,
          binding_selectors, topView, tvTimerText, vpCamera);
    }
    // Converts the int id left by the last failed check into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
