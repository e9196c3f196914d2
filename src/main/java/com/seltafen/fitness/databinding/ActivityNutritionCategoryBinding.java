/*
 * Binds the activity_nutrition_category layout into one holder: an edit text, an image view, two
 * text views, a card, a tab bar, a pager, nested layouts and five FDButton views. Its container
 * field is the ConstraintLayout root itself. inflate creates the tree and passes its root to bind,
 * which looks up each remaining view below the root in a fixed order. The first view not found
 * stops the walk, and its ID becomes the resource name in a NullPointerException, so no holder is
 * ever built with a view missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDTabBar;

public final class ActivityNutritionCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final AppCompatImageView closeSearch;

  /**
   * Same object as rootView, because bind casts the root instead of searching for this ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView cvBadgeText;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FDButton ivAdd;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final FDButton ivDelete;

  @NonNull
  public final FDButton ivScan;

  /**
   * Typed as a plain View, so a view of any type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View mockActionBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FDButton saveFoodItems;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final FDTabBar tabLayout;

  /**
   * Also a plain View; bind only checks that it is present.
   */
  @NonNull
  public final View tabSeparator;

  @NonNull
  public final AppCompatTextView tvBadgeText;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  /**
   * Receives views that bind has already checked for null; the constructor itself does no checks.
   */
  private ActivityNutritionCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgeContainer, @NonNull AppCompatImageView closeSearch,
      @NonNull ConstraintLayout container, @NonNull CardView cvBadgeText,
      @NonNull AppCompatEditText etSearch, @NonNull FDButton ivAdd, @NonNull FDButton ivBack,
      @NonNull FDButton ivDelete, @NonNull FDButton ivScan, @NonNull View mockActionBar,
      @NonNull ViewPager2 pager, @NonNull FDButton saveFoodItems,
      @NonNull ConstraintLayout searchLayout, @NonNull FDTabBar tabLayout,
      @NonNull View tabSeparator, @NonNull AppCompatTextView tvBadgeText,
      @NonNull AppCompatTextView tvHeaderText) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.closeSearch = closeSearch;
    this.container = container;
    this.cvBadgeText = cvBadgeText;
    this.etSearch = etSearch;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivScan = ivScan;
    this.mockActionBar = mockActionBar;
    this.pager = pager;
    this.saveFoodItems = saveFoodItems;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.tabSeparator = tabSeparator;
    this.tvBadgeText = tvBadgeText;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutritionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The view is attached afterwards only when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nutrition_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNutritionCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so on a break id names the failing view.
    // For example, with badgeContainer and closeSearch present but cvBadgeText absent, the message
    // carries the resource name of R.id.cvBadgeText and no later lookups run.
    missingId: {
      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.closeSearch;
      AppCompatImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      // No lookup here, because the root is the container. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, after badgeContainer and closeSearch have already
      // been checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cvBadgeText;
      CardView cvBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (cvBadgeText == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      // findChildViewById returns whichever view has the ID. If that view is not an FDButton, the
      // assignment throws ClassCastException instead of taking the missing-ID path, and the same
      // holds for every typed lookup here.
      FDButton ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      FDButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivScan;
      FDButton ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.mockActionBar;
      View mockActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mockActionBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.saveFoodItems;
      FDButton saveFoodItems = ViewBindings.findChildViewById(rootView, id);
      if (saveFoodItems == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Typed as the custom FDTabBar, so the view with this ID in the layout must be of that
      // class.
      FDTabBar tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabSeparator;
      View tabSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tabSeparator == null) {
        break missingId;
      }

      id = R.id.tvBadgeText;
      AppCompatTextView tvBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeText == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      AppCompatTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // The sixteen looked-up views and the root-derived container are passed in the order the
      // constructor declares them.
      return new ActivityNutritionCategoryBinding((ConstraintLayout) rootView, badgeContainer,
          closeSearch, container, cvBadgeText, etSearch, ivAdd, ivBack, ivDelete, ivScan,
          mockActionBar, pager, saveFoodItems, searchLayout, tabLayout, tabSeparator, tvBadgeText,
          tvHeaderText);
    }
    // Reached only via a break, so id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
