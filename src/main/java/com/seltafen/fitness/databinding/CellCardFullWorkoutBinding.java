/*
 * Holds typed references to the views of the cell_card_full_workout layout. inflate builds the
 * layout without letting the inflater attach it, optionally adds it to a parent itself, then hands
 * the root to bind; bind can also be called on an already inflated root. bind fetches ten required
 * child views in a fixed order and throws on the first one missing. An instance exists only after
 * all ten were found, and its public fields are final, so they stay the same views for its whole
 * life.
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

public final class CellCardFullWorkoutBinding implements ViewBinding {
  /**
   * bind casts its argument to this type once all lookups succeed; any other root type fails there
   * with ClassCastException.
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
   * Declared as plain View, so the lookup accepts whatever widget class carries this id.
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

  /**
   * Private, so instances come only from bind, which passes nothing until every lookup has
   * returned non-null.
   */
  private CellCardFullWorkoutBinding(@NonNull MaterialCardView rootView,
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
  public static CellCardFullWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root is built without layout parameters from a container and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardFullWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; passing attach true would make the
    // inflater return the parent, not the card that bind expects.
    View root = inflater.inflate(R.layout.cell_card_full_workout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardFullWorkoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: if the first six views exist but shadow does not, the seventh check breaks with
      // id equal to R.id.shadow, and tvDetail, tvTag and tvTitle are never looked up.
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

      return new CellCardFullWorkoutBinding((MaterialCardView) rootView, bgCompleteTick,
          cardContainer, ivBackground, ivCompleteTick, pbInitView, progressBar, shadow, tvDetail,
          tvTag, tvTitle);
    }
    // Turns the integer id into its package:type/entry resource name so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
