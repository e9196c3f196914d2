/*
 * Binds the item_intro_program layout, a MaterialCardView root with two Guidelines, an overlay
 * image, a program image, and title, subtitle, duration and view-more text views. inflate creates
 * the tree and hands it to bind, which resolves the eight children by id in a fixed order. It
 * stops at the first absent child and throws with that child's resource name, so no partial
 * binding is ever built.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemIntroProgramBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Guidelines are looked up like any other child, so the layout must contain both or bind fails.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ShapeableImageView ivOverlay;

  @NonNull
  public final AppCompatImageView ivProgramImage;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView viewMore;

  private ItemIntroProgramBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ShapeableImageView ivOverlay, @NonNull AppCompatImageView ivProgramImage,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView viewMore) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivOverlay = ivOverlay;
    this.ivProgramImage = ivProgramImage;
    this.tvDuration = tvDuration;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; if attachToParent is true, the next step adds the view and parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_intro_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The ivOverlay field is read from the snake-case id iv_overlay, so renaming the id in the
      // layout breaks this lookup even though the field name is unaffected.
      id = R.id.iv_overlay;
      ShapeableImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      // Declared as AppCompatImageView; findChildViewById casts to the declared type, so a view of
      // another class under this id fails with ClassCastException at this assignment.
      id = R.id.ivProgramImage;
      AppCompatImageView ivProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramImage == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // tvTitle comes from R.id.tv_title, while tvSubTitle above uses the camel-case id
      // tvSubTitle; the two text fields follow different id styles.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewMore;
      AppCompatTextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after all eight lookups pass, so a missing child
      // is reported before any wrong root type.
      return new ItemIntroProgramBinding((MaterialCardView) rootView, guidelineEnd, guidelineStart,
          ivOverlay, ivProgramImage, tvDuration, tvSubTitle, tvTitle, viewMore);
    }
    // Builds the message from the last id tried. For example, a missing viewMore yields a name
    // ending in id/viewMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
