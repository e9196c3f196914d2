/*
 * Inflates or wraps the dialog_schedule_date layout and holds its twelve views as final fields:
 * three FDButtons, a card, two close controls, five text views and a plain view. Both inflate
 * overloads hand the new root to bind, which looks up each id in declaration order and stops at
 * the first missing one, throwing with its resource name. A binding only exists once every lookup
 * succeeds, so its fields never need null checks.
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

/**
 * Only bind can create an instance, since the constructor is private.
 */
public final class DialogScheduleDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnDate;

  @NonNull
  public final FDButton btnPurchase;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvInfo;

  /**
   * Declared as an FDButton despite its prefix; the lookup assigns to this type, so the view under
   * this id in the layout must be an FDButton or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FDButton tvPreferredDayEdit;

  @NonNull
  public final AppCompatTextView tvPreferredDayMessage;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View view;

  private DialogScheduleDateBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnDate,
      @NonNull FDButton btnPurchase, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView closeIv, @NonNull FDButton ivClose,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvInfo,
      @NonNull FDButton tvPreferredDayEdit, @NonNull AppCompatTextView tvPreferredDayMessage,
      @NonNull AppCompatTextView tvStart, @NonNull AppCompatTextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnPurchase = btnPurchase;
    this.cardView = cardView;
    this.closeIv = closeIv;
    this.ivClose = ivClose;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvPreferredDayEdit = tvPreferredDayEdit;
    this.tvPreferredDayMessage = tvPreferredDayMessage;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with the parent lets the root take the parent's layout
    // params while still returning the root itself.
    View root = inflater.inflate(R.layout.dialog_schedule_date, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduleDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.btnDate;
      FDButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      FDButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPreferredDayEdit;
      // A view with this id that is not an FDButton fails the assignment with ClassCastException
      // rather than a break.
      FDButton tvPreferredDayEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredDayEdit == null) {
        break missingId;
      }

      id = R.id.tvPreferredDayMessage;
      AppCompatTextView tvPreferredDayMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredDayMessage == null) {
        break missingId;
      }

      id = R.id.tvStart;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Built only after all twelve lookups pass; the cast of rootView throws if the layout's root
      // is not a ConstraintLayout.
      return new DialogScheduleDateBinding((ConstraintLayout) rootView, btnDate, btnPurchase,
          cardView, closeIv, ivClose, tvDate, tvInfo, tvPreferredDayEdit, tvPreferredDayMessage,
          tvStart, tvTitle, view);
    }
    // For example, a layout without tvStart stops at that lookup, so the message ends with the
    // name of R.id.tvStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
