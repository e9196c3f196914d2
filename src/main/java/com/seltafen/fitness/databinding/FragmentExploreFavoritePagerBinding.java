/*
 * Binds the favorites pager layout: a header container holding a header view, a tab bar, a
 * separator line and a ViewPager2. Both inflate overloads end in bind. bind checks the five
 * children in declaration order and either builds the binding or throws for the first one absent.
 * The root is cast to ConstraintLayout, so this layout's top element must be one.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;
import com.seltafen.fitness.views.FDTabBar;

public final class FragmentExploreFavoritePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Typed as FDTabBar rather than the material TabLayout used in the progression detail binding.
   * Only FDTabBar's members are available through this field.
   */
  @NonNull
  public final FDTabBar tabLayout;

  @NonNull
  public final View toolbarSeparator;

  /**
   * Resolved last, so if both it and an earlier view are missing, the error names the earlier one.
   */
  @NonNull
  public final ViewPager2 vpFavorite;

  private FragmentExploreFavoritePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvHeader, @NonNull FDHeaderView fdHeader,
      @NonNull FDTabBar tabLayout, @NonNull View toolbarSeparator,
      @NonNull ViewPager2 vpFavorite) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.tabLayout = tabLayout;
    this.toolbarSeparator = toolbarSeparator;
    this.vpFavorite = vpFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreFavoritePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreFavoritePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens afterwards via addView.
    View root = inflater.inflate(R.layout.fragment_explore_favorite_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreFavoritePagerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and goes straight to building the error message.
    missingId: {
      id = R.id.cvHeader;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      FDTabBar tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarSeparator;
      View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      // The layout id is vp_favorite, so a layout lacking it produces an error naming vp_favorite,
      // not the field name.
      id = R.id.vp_favorite;
      ViewPager2 vpFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vpFavorite == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all five lookups have passed.
      return new FragmentExploreFavoritePagerBinding((ConstraintLayout) rootView, cvHeader,
          fdHeader, tabLayout, toolbarSeparator, vpFavorite);
    }
    // Converts the failed id to its resource name so the message shows a readable identifier
    // instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
