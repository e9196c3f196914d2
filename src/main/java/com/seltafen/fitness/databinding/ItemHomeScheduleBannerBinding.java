/*
 * Binds the item_home_schedule_banner layout, whose CardView root contains text views, image
 * views, a ConstraintLayout and two plain views. The two inflate methods produce a root and hand
 * it to bind, which resolves ten child IDs in a fixed order and stops at the first one absent. The
 * constructor stores the found views along with the root. bannerParentLayout and rootView refer to
 * the same CardView.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemHomeScheduleBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView bannerCount;

  @NonNull
  public final AppCompatTextView bannerHeader;

  @NonNull
  public final CardView bannerParentLayout;

  @NonNull
  public final AppCompatTextView bannerStartDate;

  @NonNull
  public final AppCompatTextView bannerTitle;

  @NonNull
  public final ConstraintLayout clWorkout;

  /**
   * Typed only as View, so callers get no widget-specific methods; gradientBefore is typed the
   * same way.
   */
  @NonNull
  public final View fakeBg;

  @NonNull
  public final View gradientBefore;

  @NonNull
  public final AppCompatImageView ivCount;

  @NonNull
  public final AppCompatImageView ivStartOn;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  private ItemHomeScheduleBannerBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView bannerCount, @NonNull AppCompatTextView bannerHeader,
      @NonNull CardView bannerParentLayout, @NonNull AppCompatTextView bannerStartDate,
      @NonNull AppCompatTextView bannerTitle, @NonNull ConstraintLayout clWorkout,
      @NonNull View fakeBg, @NonNull View gradientBefore, @NonNull AppCompatImageView ivCount,
      @NonNull AppCompatImageView ivStartOn, @NonNull AppCompatImageView ivThumbnail) {
    this.rootView = rootView;
    this.bannerCount = bannerCount;
    this.bannerHeader = bannerHeader;
    this.bannerParentLayout = bannerParentLayout;
    this.bannerStartDate = bannerStartDate;
    this.bannerTitle = bannerTitle;
    this.clWorkout = clWorkout;
    this.fakeBg = fakeBg;
    this.gradientBefore = gradientBefore;
    this.ivCount = ivCount;
    this.ivStartOn = ivStartOn;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeScheduleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the inflated root are not applied, since there is
    // no container to build layout parameters for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeScheduleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would make inflate return the parent instead of the card, so the
    // card is inflated unattached and added below when requested.
    View root = inflater.inflate(R.layout.item_home_schedule_banner, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeScheduleBannerBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the ten lookups, so on a break it holds the ID of the first
    // view not found, and the remaining views are not searched.
    int id;
    missingId: {
      id = R.id.bannerCount;
      AppCompatTextView bannerCount = ViewBindings.findChildViewById(rootView, id);
      if (bannerCount == null) {
        break missingId;
      }

      id = R.id.bannerHeader;
      AppCompatTextView bannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeader == null) {
        break missingId;
      }

      // The cast comes after the bannerHeader lookup, so a root that is not a CardView throws
      // ClassCastException only once bannerCount and bannerHeader are found.
      CardView bannerParentLayout = (CardView) rootView;

      id = R.id.bannerStartDate;
      AppCompatTextView bannerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (bannerStartDate == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      AppCompatTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The resource ID is cl_workout while the field is clWorkout; gradient_before and
      // gradientBefore follow the same pattern, so lookups use the underscored IDs.
      id = R.id.cl_workout;
      ConstraintLayout clWorkout = ViewBindings.findChildViewById(rootView, id);
      if (clWorkout == null) {
        break missingId;
      }

      id = R.id.fakeBg;
      View fakeBg = ViewBindings.findChildViewById(rootView, id);
      if (fakeBg == null) {
        break missingId;
      }

      id = R.id.gradient_before;
      View gradientBefore = ViewBindings.findChildViewById(rootView, id);
      if (gradientBefore == null) {
        break missingId;
      }

      id = R.id.ivCount;
      AppCompatImageView ivCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCount == null) {
        break missingId;
      }

      id = R.id.ivStartOn;
      AppCompatImageView ivStartOn = ViewBindings.findChildViewById(rootView, id);
      if (ivStartOn == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing bannerParentLayout; both refer to the same
      // object.
      return new ItemHomeScheduleBannerBinding((CardView) rootView, bannerCount, bannerHeader,
          bannerParentLayout, bannerStartDate, bannerTitle, clWorkout, fakeBg, gradientBefore,
          ivCount, ivStartOn, ivThumbnail);
    }
    // If the first nine lookups succeed and ivThumbnail is absent, id is R.id.ivThumbnail, and the
    // exception message ends with a name of the form package:id/ivThumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
