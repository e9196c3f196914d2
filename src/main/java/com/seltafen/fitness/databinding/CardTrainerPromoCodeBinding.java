/*
 * Holds a card layout's ConstraintLayout root with two Guideline views, an AppCompatImageView and
 * three AppCompatTextView children. Callers get a binding from inflate, which inflates the card
 * layout and hands it to bind, or from bind on an existing view. bind checks the six ids in a
 * fixed order and throws on the first that cannot be found, naming it by resource name; only when
 * all are found does it call the private constructor that fills the final fields. Field names are
 * camel-case forms of the resource ids, so gl_vertical_end_16 is held in glVerticalEnd16.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardTrainerPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id gl_vertical_end_16; the field name differs from the resource name only
   * in case and underscores.
   */
  @NonNull
  public final Guideline glVerticalEnd16;

  @NonNull
  public final Guideline glVerticalStart16;

  @NonNull
  public final AppCompatImageView ivPromoCoupon;

  @NonNull
  public final AppCompatTextView tvCopyCode;

  @NonNull
  public final AppCompatTextView tvTitlePromoCoupon;

  @NonNull
  public final AppCompatTextView tvTrainerCode;

  /**
   * Private, so a binding exists only after bind has found all six child views.
   */
  private CardTrainerPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glVerticalEnd16, @NonNull Guideline glVerticalStart16,
      @NonNull AppCompatImageView ivPromoCoupon, @NonNull AppCompatTextView tvCopyCode,
      @NonNull AppCompatTextView tvTitlePromoCoupon, @NonNull AppCompatTextView tvTrainerCode) {
    this.rootView = rootView;
    this.glVerticalEnd16 = glVerticalEnd16;
    this.glVerticalStart16 = glVerticalStart16;
    this.ivPromoCoupon = ivPromoCoupon;
    this.tvCopyCode = tvCopyCode;
    this.tvTitlePromoCoupon = tvTitlePromoCoupon;
    this.tvTrainerCode = tvTrainerCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CardTrainerPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTrainerPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the inflater from attaching; attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.card_trainer_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTrainerPromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id set to the lookup that failed, which the error path below turns into
    // a name; lookup order decides which view is reported when several are absent.
    missingId: {
      // The guidelines are checked first, so a layout lacking both guidelines and the text views
      // reports gl_vertical_end_16.
      id = R.id.gl_vertical_end_16;
      Guideline glVerticalEnd16 = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalEnd16 == null) {
        break missingId;
      }

      id = R.id.gl_vertical_start_16;
      Guideline glVerticalStart16 = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalStart16 == null) {
        break missingId;
      }

      id = R.id.ivPromoCoupon;
      // Assigned to an AppCompatImageView, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageView ivPromoCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoCoupon == null) {
        break missingId;
      }

      id = R.id.tvCopyCode;
      AppCompatTextView tvCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCode == null) {
        break missingId;
      }

      id = R.id.tvTitlePromoCoupon;
      AppCompatTextView tvTitlePromoCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePromoCoupon == null) {
        break missingId;
      }

      id = R.id.tvTrainerCode;
      AppCompatTextView tvTrainerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerCode == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise it throws
      // ClassCastException even after every lookup succeeded.
      return new CardTrainerPromoCodeBinding((ConstraintLayout) rootView, glVerticalEnd16,
          glVerticalStart16, ivPromoCoupon, tvCopyCode, tvTitlePromoCoupon, tvTrainerCode);
    }
    // getResourceName turns the failing numeric id into its qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
