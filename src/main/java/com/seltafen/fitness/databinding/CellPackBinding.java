/*
 * Holds typed references to the views of the cell_pack layout, whose root is a MaterialCardView,
 * so callers reach the image, texts, tag, price area and view-more button without their own id
 * lookups. An instance comes from inflate, which builds the view tree and passes it to bind, or
 * from calling bind directly on a tree that is already inflated. bind resolves each child by id in
 * a fixed order and either returns a binding whose fields are all set or throws. includePlanPrice
 * holds a nested binding for an included layout rather than a plain view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.ItemPlanOptionPillBinding;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class CellPackBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot already typed as MaterialCardView, so callers need no
   * cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final HorizontalScrollView hsPlanPrice;

  /**
   * Holds the binding of the included pill layout, not the view itself; that layout's children are
   * reached through this object.
   */
  @NonNull
  public final ItemPlanOptionPillBinding includePlanPrice;

  @NonNull
  public final AppCompatImageView ivPackImage;

  @NonNull
  public final RelativeLayout layoutPrice;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final View priceDivider;

  @NonNull
  public final MaterialCardView tagContainer;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FDButton viewMore;

  /**
   * Private, so bind is the only path that builds an instance, and every argument has already
   * passed its null check there.
   */
  private CellPackBinding(@NonNull MaterialCardView rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull HorizontalScrollView hsPlanPrice,
      @NonNull ItemPlanOptionPillBinding includePlanPrice,
      @NonNull AppCompatImageView ivPackImage, @NonNull RelativeLayout layoutPrice,
      @NonNull LinearLayout priceContainer, @NonNull View priceDivider,
      @NonNull MaterialCardView tagContainer, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTag, @NonNull AppCompatTextView tvTitle,
      @NonNull FDButton viewMore) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hsPlanPrice = hsPlanPrice;
    this.includePlanPrice = includePlanPrice;
    this.ivPackImage = ivPackImage;
    this.layoutPrice = layoutPrice;
    this.priceContainer = priceContainer;
    this.priceDivider = priceDivider;
    this.tagContainer = tagContainer;
    this.tvSubTitle = tvSubTitle;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself; a non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.cell_pack, parent, false);
    // Attaching is done here instead; a true flag with a null parent fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the id that was being
    // searched for.
    int id;
    // Any break leaves this labelled block, skips the return and reaches the exception below.
    // Checks run in field order, so if guidelineEnd and tvTitle were both absent, only
    // guidelineEnd would be reported.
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

      id = R.id.hsPlanPrice;
      HorizontalScrollView hsPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (hsPlanPrice == null) {
        break missingId;
      }

      id = R.id.includePlanPrice;
      View includePlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (includePlanPrice == null) {
        break missingId;
      }
      // The included layout's root is passed to ItemPlanOptionPillBinding.bind, and the field
      // stores the result of that call.
      ItemPlanOptionPillBinding binding_includePlanPrice = ItemPlanOptionPillBinding.bind(includePlanPrice);

      id = R.id.ivPackImage;
      AppCompatImageView ivPackImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPackImage == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      RelativeLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceDivider;
      View priceDivider = ViewBindings.findChildViewById(rootView, id);
      if (priceDivider == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      MaterialCardView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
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

      id = R.id.viewMore;
      FDButton viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here,
      // after every child check has passed.
      return new CellPackBinding((MaterialCardView) rootView, guidelineEnd, guidelineStart,
          hsPlanPrice, binding_includePlanPrice, ivPackImage, layoutPrice, priceContainer,
          priceDivider, tagContainer, tvSubTitle, tvTag, tvTitle, viewMore);
    }
    // Converts the numeric id into its full resource name, for example
    // com.seltafen.fitness:id/tvTitle, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
