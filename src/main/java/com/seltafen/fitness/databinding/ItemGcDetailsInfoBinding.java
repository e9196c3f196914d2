/*
 * Binds the item_gc_details_info layout. The layout holds four icon and text view pairs (body
 * parts, duration, equipments, intensity), mode and type text views, a central Guideline and a
 * Barrier. inflate creates the tree, and bind resolves each child by id in a fixed order. bind
 * builds the holder only when every lookup succeeds and otherwise throws a NullPointerException
 * naming the first missing id. layoutParent is not a child but the root itself, so it and getRoot
 * return the same ConstraintLayout.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemGcDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View inside ConstraintLayout, so it needs its own id in the layout and is found
   * like any other child. bind fails if it is removed.
   */
  @NonNull
  public final Guideline centralGuideline;

  @NonNull
  public final AppCompatImageView ivBodyParts;

  @NonNull
  public final AppCompatImageView ivDuration;

  @NonNull
  public final AppCompatImageView ivEquipments;

  @NonNull
  public final AppCompatImageView ivIntensity;

  @NonNull
  public final ConstraintLayout layoutParent;

  /**
   * Barrier is a ConstraintLayout helper view. It too must be present with its id, or bind throws.
   */
  @NonNull
  public final Barrier tagBarrier;

  @NonNull
  public final AppCompatTextView tvBodyParts;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvEquipments;

  @NonNull
  public final AppCompatTextView tvIntensity;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Takes fourteen arguments in the same order bind passes them. Adding a view means changing the
   * field list, this signature and the call in bind together.
   */
  private ItemGcDetailsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centralGuideline, @NonNull AppCompatImageView ivBodyParts,
      @NonNull AppCompatImageView ivDuration, @NonNull AppCompatImageView ivEquipments,
      @NonNull AppCompatImageView ivIntensity, @NonNull ConstraintLayout layoutParent,
      @NonNull Barrier tagBarrier, @NonNull AppCompatTextView tvBodyParts,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvEquipments,
      @NonNull AppCompatTextView tvIntensity, @NonNull AppCompatTextView tvMode,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.centralGuideline = centralGuideline;
    this.ivBodyParts = ivBodyParts;
    this.ivDuration = ivDuration;
    this.ivEquipments = ivEquipments;
    this.ivIntensity = ivIntensity;
    this.layoutParent = layoutParent;
    this.tagBarrier = tagBarrier;
    this.tvBodyParts = tvBodyParts;
    this.tvDuration = tvDuration;
    this.tvEquipments = tvEquipments;
    this.tvIntensity = tvIntensity;
    this.tvMode = tvMode;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGcDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGcDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the info root rather than the parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.item_gc_details_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The view is added exactly once,
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported. For example, with tvMode and tvType both absent,
   * id holds tvMode when the break happens, so the message ends in id/tvMode.
   */
  @NonNull
  public static ItemGcDetailsInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.centralGuideline;
      Guideline centralGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centralGuideline == null) {
        break missingId;
      }

      id = R.id.ivBodyParts;
      AppCompatImageView ivBodyParts = ViewBindings.findChildViewById(rootView, id);
      if (ivBodyParts == null) {
        break missingId;
      }

      id = R.id.ivDuration;
      AppCompatImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.ivEquipments;
      AppCompatImageView ivEquipments = ViewBindings.findChildViewById(rootView, id);
      if (ivEquipments == null) {
        break missingId;
      }

      id = R.id.ivIntensity;
      AppCompatImageView ivIntensity = ViewBindings.findChildViewById(rootView, id);
      if (ivIntensity == null) {
        break missingId;
      }

      // Needs no lookup, so it cannot cause the break. The cast comes after the four icon lookups,
      // so a root that is not a ConstraintLayout throws ClassCastException only once those icons
      // are found.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      // From here id moves on to the remaining lookups, so a missing Barrier is reported under its
      // own name and not under the root's.
      id = R.id.tagBarrier;
      Barrier tagBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tagBarrier == null) {
        break missingId;
      }

      id = R.id.tvBodyParts;
      AppCompatTextView tvBodyParts = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyParts == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEquipments;
      AppCompatTextView tvEquipments = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipments == null) {
        break missingId;
      }

      id = R.id.tvIntensity;
      AppCompatTextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntensity == null) {
        break missingId;
      }

      id = R.id.tvMode;
      AppCompatTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all twelve looked-up children are non-null. The two ConstraintLayout
      // arguments are the same root object.
      return new ItemGcDetailsInfoBinding((ConstraintLayout) rootView, centralGuideline,
          ivBodyParts, ivDuration, ivEquipments, ivIntensity, layoutParent, tagBarrier,
          tvBodyParts, tvDuration, tvEquipments, tvIntensity, tvMode, tvType);
    }
    // id is read after the break, so it names exactly the child whose lookup failed and none of
    // those after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
