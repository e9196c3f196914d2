/*
 * Inflates or wraps the dialog_preferred_day layout and keeps a direct reference to each of its
 * views, so callers use fields instead of looking views up by id. Both inflate overloads end in
 * bind, which resolves the child ids in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. Every field is final and set once from one view tree, so
 * the binding only reflects the tree it was built from.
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
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;
import com.weigan.loopview.LoopView;

/**
 * The constructor is private, so instances come only from bind; a caller holding one can rely on
 * every view field being non-null.
 */
public final class DialogPreferredDayBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, kept private and returned by getRoot as the ViewBinding
   * contract asks.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnDone;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView cardViewLoop;

  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * ivClose is an FDButton and closeIv an image view; each has its own id and lookup, so either
   * one missing makes bind fail.
   */
  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final ConstraintLayout layoutSelector;

  @NonNull
  public final LoopView loopDay;

  @NonNull
  public final LoopView loopWeek;

  @NonNull
  public final AppCompatTextView tvPreferredDayMessage;

  @NonNull
  public final AppCompatTextView tvPreferredDayTitle;

  @NonNull
  public final View view;

  private DialogPreferredDayBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnDone,
      @NonNull MaterialCardView cardView, @NonNull MaterialCardView cardViewLoop,
      @NonNull AppCompatImageView closeIv, @NonNull FDButton ivClose,
      @NonNull ConstraintLayout layoutSelector, @NonNull LoopView loopDay,
      @NonNull LoopView loopWeek, @NonNull AppCompatTextView tvPreferredDayMessage,
      @NonNull AppCompatTextView tvPreferredDayTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cardView = cardView;
    this.cardViewLoop = cardViewLoop;
    this.closeIv = closeIv;
    this.ivClose = ivClose;
    this.layoutSelector = layoutSelector;
    this.loopDay = loopDay;
    this.loopWeek = loopWeek;
    this.tvPreferredDayMessage = tvPreferredDayMessage;
    this.tvPreferredDayTitle = tvPreferredDayTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferredDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached; the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreferredDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params; attaching is done below, which keeps the returned view the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_preferred_day, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so a parent is required whenever
      // attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreferredDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is set before each lookup, so on any break it still holds the view that was just
      // not found.
      id = R.id.btnDone;
      FDButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLoop;
      MaterialCardView cardViewLoop = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLoop == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutSelector;
      ConstraintLayout layoutSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelector == null) {
        break missingId;
      }

      id = R.id.loopDay;
      LoopView loopDay = ViewBindings.findChildViewById(rootView, id);
      if (loopDay == null) {
        break missingId;
      }

      id = R.id.loopWeek;
      LoopView loopWeek = ViewBindings.findChildViewById(rootView, id);
      if (loopWeek == null) {
        break missingId;
      }

      id = R.id.tvPreferredDayMessage;
      AppCompatTextView tvPreferredDayMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredDayMessage == null) {
        break missingId;
      }

      id = R.id.tvPreferredDayTitle;
      AppCompatTextView tvPreferredDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredDayTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogPreferredDayBinding((ConstraintLayout) rootView, btnDone, cardView,
          cardViewLoop, closeIv, ivClose, layoutSelector, loopDay, loopWeek, tvPreferredDayMessage,
          tvPreferredDayTitle, view);
    }
    // Turns the numeric id into its resource name; for example, a layout lacking loopWeek leaves
    // id at R.id.loopWeek, and the message ends with that name in package:id/loopWeek form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
