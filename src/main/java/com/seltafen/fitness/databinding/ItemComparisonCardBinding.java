/*
 * Wraps the item_comparison_card layout in an object holding typed references to its card root and
 * six text views, so callers read fields instead of searching the view tree. Both inflate
 * overloads funnel into bind, the one place views are resolved. bind checks each required child in
 * a fixed order and throws on the first it cannot find, so a returned binding has every field set.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemComparisonCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvComparisonCard;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnitLeft;

  @NonNull
  public final AppCompatTextView tvUnitRight;

  @NonNull
  public final AppCompatTextView tvValueLeft;

  @NonNull
  public final AppCompatTextView tvValueRight;

  @NonNull
  public final TextView tvVariation;

  private ItemComparisonCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvComparisonCard, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUnitLeft, @NonNull AppCompatTextView tvUnitRight,
      @NonNull AppCompatTextView tvValueLeft, @NonNull AppCompatTextView tvValueRight,
      @NonNull TextView tvVariation) {
    this.rootView = rootView;
    this.cvComparisonCard = cvComparisonCard;
    this.tvTitle = tvTitle;
    this.tvUnitLeft = tvUnitLeft;
    this.tvUnitRight = tvUnitRight;
    this.tvValueLeft = tvValueLeft;
    this.tvValueRight = tvValueRight;
    this.tvVariation = tvVariation;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComparisonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComparisonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with the parent only supplying layout params, and
    // attaching is done by hand below; so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_comparison_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComparisonCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view; for example, a layout lacking tv_unit_right exits with id = R.id.tv_unit_right and the
    // later views are never searched.
    missingId: {
      // The card is the root itself rather than a child, so it needs no lookup or null check; a
      // root of any other type fails this cast.
      MaterialCardView cvComparisonCard = (MaterialCardView) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit_left;
      AppCompatTextView tvUnitLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitLeft == null) {
        break missingId;
      }

      id = R.id.tv_unit_right;
      AppCompatTextView tvUnitRight = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitRight == null) {
        break missingId;
      }

      id = R.id.tv_value_left;
      AppCompatTextView tvValueLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLeft == null) {
        break missingId;
      }

      id = R.id.tv_value_right;
      AppCompatTextView tvValueRight = ViewBindings.findChildViewById(rootView, id);
      if (tvValueRight == null) {
        break missingId;
      }

      id = R.id.tv_variation;
      TextView tvVariation = ViewBindings.findChildViewById(rootView, id);
      if (tvVariation == null) {
        break missingId;
      }

      return new ItemComparisonCardBinding((MaterialCardView) rootView, cvComparisonCard, tvTitle,
          tvUnitLeft, tvUnitRight, tvValueLeft, tvValueRight, tvVariation);
    }
    // Converts the id to its full resource name, such as package:id/tv_title, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
