/*
 * Binds the views of the activity_barcode layout to typed, final fields so callers avoid repeated
 * id lookups. Callers get an instance from one of the inflate methods, which build the view tree
 * and hand it to bind, or they call bind directly on a tree they already have. bind resolves each
 * required child by id in a fixed order and builds the binding only if every one is found;
 * otherwise it throws naming the first id that was missing. The fields are set once in the
 * constructor, so the binding holds the same views for its lifetime.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FocusView;
import com.google.android.material.card.MaterialCardView;

public final class ActivityBarcodeBinding implements ViewBinding {
  /**
   * Top view of the layout, reachable only through getRoot; bind casts the given view to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardClose;

  @NonNull
  public final MaterialCardView cardFlash;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatImageView flashIv;

  @NonNull
  public final FocusView focusView;

  @NonNull
  public final AppCompatImageView ivScanTarget;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatTextView tvMessageBottomDesc;

  @NonNull
  public final AppCompatTextView tvMessageBottomTitle;

  @NonNull
  public final AppCompatTextView tvMessageTopDesc;

  @NonNull
  public final AppCompatTextView tvMessageTopTitle;

  @NonNull
  public final AppCompatTextView tvShareBtn;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ActivityBarcodeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardClose,
      @NonNull MaterialCardView cardFlash, @NonNull AppCompatImageView closeIv,
      @NonNull AppCompatImageView flashIv, @NonNull FocusView focusView,
      @NonNull AppCompatImageView ivScanTarget, @NonNull PreviewView previewView,
      @NonNull AppCompatTextView tvMessageBottomDesc,
      @NonNull AppCompatTextView tvMessageBottomTitle,
      @NonNull AppCompatTextView tvMessageTopDesc, @NonNull AppCompatTextView tvMessageTopTitle,
      @NonNull AppCompatTextView tvShareBtn) {
    this.rootView = rootView;
    this.cardClose = cardClose;
    this.cardFlash = cardFlash;
    this.closeIv = closeIv;
    this.flashIv = flashIv;
    this.focusView = focusView;
    this.ivScanTarget = ivScanTarget;
    this.previewView = previewView;
    this.tvMessageBottomDesc = tvMessageBottomDesc;
    this.tvMessageBottomTitle = tvMessageBottomTitle;
    this.tvMessageTopDesc = tvMessageTopDesc;
    this.tvMessageTopTitle = tvMessageTopTitle;
    this.tvShareBtn = tvShareBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, while false
    // keeps it from attaching the view; attaching happens just below so that root, not the parent,
    // is what gets bound.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first missing view, keeping its id for the error.
    int id;
    // Each lookup stores its id before searching, so when a check breaks out, id still names the
    // absent view; only the first missing view in this order is reported, even if several are
    // absent.
    missingId: {
      id = R.id.cardClose;
      // findChildViewById searches below rootView for the id and casts the result to the local's
      // type, so a view of another class under this id fails here with a ClassCastException rather
      // than breaking out.
      CardView cardClose = ViewBindings.findChildViewById(rootView, id);
      if (cardClose == null) {
        break missingId;
      }

      id = R.id.cardFlash;
      MaterialCardView cardFlash = ViewBindings.findChildViewById(rootView, id);
      if (cardFlash == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.flashIv;
      AppCompatImageView flashIv = ViewBindings.findChildViewById(rootView, id);
      if (flashIv == null) {
        break missingId;
      }

      id = R.id.focusView;
      FocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.ivScanTarget;
      AppCompatImageView ivScanTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivScanTarget == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvMessageBottomDesc;
      AppCompatTextView tvMessageBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBottomDesc == null) {
        break missingId;
      }

      id = R.id.tvMessageBottomTitle;
      AppCompatTextView tvMessageBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvMessageTopDesc;
      AppCompatTextView tvMessageTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTopDesc == null) {
        break missingId;
      }

      id = R.id.tvMessageTopTitle;
      AppCompatTextView tvMessageTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTopTitle == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      AppCompatTextView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast makes a root of any other
      // type throw ClassCastException instead of building a binding.
      return new ActivityBarcodeBinding((ConstraintLayout) rootView, cardClose, cardFlash, closeIv,
          flashIv, focusView, ivScanTarget, previewView, tvMessageBottomDesc, tvMessageBottomTitle,
          tvMessageTopDesc, tvMessageTopTitle, tvShareBtn);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
