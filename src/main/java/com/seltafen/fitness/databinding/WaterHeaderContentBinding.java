/*
 * Binds the water_header_content layout: a ConstraintLayout root that holds an FDButton, three
 * image views, two text views, a plain View and a WaveLoadingView. inflate builds the tree and
 * then calls bind. bind finds each of the eight children by id and, only if all are present, casts
 * the root and builds the binding. Every field except the root is final and public, and getRoot
 * returns the root. bind works on any tree that has these ids and a ConstraintLayout root, so it
 * also serves views inflated elsewhere.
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
import com.seltafen.fitness.modules.home.view.customview.WaveLoadingView;
import com.seltafen.fitness.views.FDButton;

public final class WaterHeaderContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final FDButton btnAddWater;

  @NonNull
  public final AppCompatImageView ivWaterglass;

  @NonNull
  public final AppCompatImageView quickAdd;

  @NonNull
  public final AppCompatTextView tvAvailableWater;

  @NonNull
  public final AppCompatTextView tvMaxWater;

  /**
   * Typed as a plain View, so bind accepts any view class under waterTopActionBar, and callers get
   * no subclass methods from this field.
   */
  @NonNull
  public final View waterTopActionBar;

  @NonNull
  public final WaveLoadingView waveLoadingView;

  private WaterHeaderContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull FDButton btnAddWater,
      @NonNull AppCompatImageView ivWaterglass, @NonNull AppCompatImageView quickAdd,
      @NonNull AppCompatTextView tvAvailableWater, @NonNull AppCompatTextView tvMaxWater,
      @NonNull View waterTopActionBar, @NonNull WaveLoadingView waveLoadingView) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.btnAddWater = btnAddWater;
    this.ivWaterglass = ivWaterglass;
    this.quickAdd = quickAdd;
    this.tvAvailableWater = tvAvailableWater;
    this.tvMaxWater = tvMaxWater;
    this.waterTopActionBar = waterTopActionBar;
    this.waveLoadingView = waveLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the layout root rather than the parent, while a
    // given parent still sets the root's layout params. The root is then added to parent by hand
    // when asked.
    View root = inflater.inflate(R.layout.water_header_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterHeaderContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id tracks the current lookup, so a break leaves it at the first missing child in this order.
    // For example, with quickAdd missing, appCompatImageView2, btnAddWater and iv_waterglass are
    // found, and then the block breaks with id equal to R.id.quickAdd.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.btnAddWater;
      FDButton btnAddWater = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWater == null) {
        break missingId;
      }

      id = R.id.iv_waterglass;
      AppCompatImageView ivWaterglass = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterglass == null) {
        break missingId;
      }

      id = R.id.quickAdd;
      AppCompatImageView quickAdd = ViewBindings.findChildViewById(rootView, id);
      if (quickAdd == null) {
        break missingId;
      }

      id = R.id.tvAvailableWater;
      AppCompatTextView tvAvailableWater = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableWater == null) {
        break missingId;
      }

      id = R.id.tvMaxWater;
      AppCompatTextView tvMaxWater = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxWater == null) {
        break missingId;
      }

      id = R.id.waterTopActionBar;
      // findChildViewById is generic, so each typed assignment checks the class. For the other
      // fields, a view of the wrong class fails at its assignment with ClassCastException; here
      // any View fits.
      View waterTopActionBar = ViewBindings.findChildViewById(rootView, id);
      if (waterTopActionBar == null) {
        break missingId;
      }

      id = R.id.waveLoadingView;
      WaveLoadingView waveLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (waveLoadingView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found.
      return new WaterHeaderContentBinding((ConstraintLayout) rootView, appCompatImageView2,
          btnAddWater, ivWaterglass, quickAdd, tvAvailableWater, tvMaxWater, waterTopActionBar,
          waveLoadingView);
    }
    // This is reached only through a break; the message ends with the full name, such as
    // package:id/quickAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
