/*
 * Exposes the camera screen's controls, preview surface, pager, progress bar and timer text as
 * typed fields, so camera code can wire them without id lookups. Both inflate overloads produce a
 * root and pass it to bind. bind resolves each child by id in a fixed order, stops at the first
 * absent one and throws with its resource name, and otherwise passes every result to the private
 * constructor in one call. The root is a ConstraintLayout that also serves as the constraintLayout
 * field. Nothing here adds listeners or state, and the holder does not change once built.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDTabBar;

public final class ActivityFdCameraBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and the constructor receives the same cast
   * root a second time as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton backButton;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup; the same holds
   * for topView.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatButton btnCapture;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatImageView btnDoneCentre;

  @NonNull
  public final FDButton btnGallery;

  @NonNull
  public final FDButton btnRetake;

  @NonNull
  public final FDButton btnSkip;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FDButton exitButton;

  @NonNull
  public final FDButton ivFlash;

  @NonNull
  public final FDButton ivGridToggle;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivSingleImagePreview;

  @NonNull
  public final FDButton ivSwitchCamera;

  @NonNull
  public final FDButton ivTimer;

  @NonNull
  public final FDTabBar pictureTypeTabLayout;

  /**
   * Typed as the CameraX PreviewView, so the layout must declare that class, or a subclass, under
   * this id.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTimerText;

  @NonNull
  public final ViewPager2 vpCamera;

  /**
   * Parameter order matches the argument list in bind. Reordering one side without the other would
   * put views into the wrong fields, and the compiler would not catch swaps among the FDButton or
   * AppCompatImageView parameters.
   */
  private ActivityFdCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton backButton, @NonNull View bottomView,
      @NonNull AppCompatButton btnCapture, @NonNull AppCompatButton btnDone,
      @NonNull AppCompatImageView btnDoneCentre, @NonNull FDButton btnGallery,
      @NonNull FDButton btnRetake, @NonNull FDButton btnSkip,
      @NonNull ConstraintLayout constraintLayout, @NonNull FDButton exitButton,
      @NonNull FDButton ivFlash, @NonNull FDButton ivGridToggle,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivSingleImagePreview,
      @NonNull FDButton ivSwitchCamera, @NonNull FDButton ivTimer,
      @NonNull FDTabBar pictureTypeTabLayout, @NonNull PreviewView previewView,
      @NonNull ProgressBar progressBar, @NonNull View topView,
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
    this.constraintLayout = constraintLayout;
    this.exitButton = exitButton;
    this.ivFlash = ivFlash;
    this.ivGridToggle = ivGridToggle;
    this.ivNext = ivNext;
    this.ivSingleImagePreview = ivSingleImagePreview;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivTimer = ivTimer;
    this.pictureTypeTabLayout = pictureTypeTabLayout;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.topView = topView;
    this.tvTimerText = tvTimerText;
    this.vpCamera = vpCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the camera layout detached from any parent; the caller decides where the root goes.
   */
  @NonNull
  public static ActivityFdCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFdCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root rather than the
    // parent. Attaching happens only when asked, and asking with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_fd_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFdCameraBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in the
      // sequence, starting with backButton, appears in the exception.
      id = R.id.backButton;
      // The generic result is cast to FDButton at assignment; a view of another class under this
      // id throws ClassCastException rather than counting as missing.
      FDButton backButton = ViewBindings.findChildViewById(rootView, id);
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
      FDButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnRetake;
      FDButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      FDButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // This cast sits between lookups, so a missing view from backButton through btnSkip is
      // reported as a missing id even if the root is not a ConstraintLayout. After this point, a
      // wrong root type throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.exitButton;
      FDButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      FDButton ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivGridToggle;
      FDButton ivGridToggle = ViewBindings.findChildViewById(rootView, id);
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
      FDButton ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      FDButton ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.pictureTypeTabLayout;
      FDTabBar pictureTypeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureTypeTabLayout == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      // Reached only after every lookup returned non-null, which is what lets all constructor
      // parameters carry @NonNull.
      return new ActivityFdCameraBinding((ConstraintLayout) rootView, backButton, bottomView,
          btnCapture, btnDone, btnDoneCentre, btnGallery, btnRetake, btnSkip, constraintLayout,
          exitButton, ivFlash, ivGridToggle, ivNext, ivSingleImagePreview, ivSwitchCamera, ivTimer,
          pictureTypeTabLayout, previewView, progressBar, topView, tvTimerText, vpCamera);
    }
    // id still holds the last id tried, which is the one whose lookup failed; getResourceName
    // converts it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
