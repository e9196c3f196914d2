/*
 * Holds typed references to the views of the cell_card_full_nutrition layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind, or a caller with an already inflated root calls bind directly. bind looks up ten required
 * child views in a fixed order and throws on the first one absent. Only when all ten are present
 * does it call the private constructor, so every field of an instance is set once and never
 * reassigned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class CellCardFullNutritionBinding implements ViewBinding {
  /**
   * The card at the top of the layout; bind casts the root it receives to this type, so a root of
   * another type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView bgCompleteTick;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCompleteTick;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View pbInitView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView shadow;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardFullNutritionBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView bgCompleteTick, @NonNull ConstraintLayout cardContainer,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivCompleteTick,
      @NonNull View pbInitView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView shadow, @NonNull AppCompatTextView tvDetail,
      @NonNull AppCompatTextView tvTag, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgCompleteTick = bgCompleteTick;
    this.cardContainer = cardContainer;
    this.ivBackground = ivBackground;
    this.ivCompleteTick = ivCompleteTick;
    this.pbInitView = pbInitView;
    this.progressBar = progressBar;
    this.shadow = shadow;
    this.tvDetail = tvDetail;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardFullNutritionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardFullNutritionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: with attach true it would return the parent instead
    // of the card, and bind needs the card itself.
    View root = inflater.inflate(R.layout.cell_card_full_nutrition, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardFullNutritionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: if bgCompleteTick and cardContainer are found but ivBackground is not, the third
      // check breaks with id equal to R.id.ivBackground and the later lookups never run.
      id = R.id.bgCompleteTick;
      AppCompatImageView bgCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (bgCompleteTick == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCompleteTick;
      AppCompatImageView ivCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteTick == null) {
        break missingId;
      }

      id = R.id.pbInitView;
      View pbInitView = ViewBindings.findChildViewById(rootView, id);
      if (pbInitView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellCardFullNutritionBinding((MaterialCardView) rootView, bgCompleteTick,
          cardContainer, ivBackground, ivCompleteTick, pbInitView, progressBar, shadow, tvDetail,
          tvTag, tvTitle);
    }
    // getResourceName gives the package:type/entry name, so the message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
