/*
 * Holds typed references to the views of the explore pager layout, so a fragment can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a root they already inflated. bind
 * looks up each required child in a fixed order and builds the object only when all of them are
 * present; otherwise it throws, naming the first id it could not find. The purchase section is
 * exposed as its own nested binding rather than as a raw view, and every field is final, so one
 * binding always describes one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDTabBar;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomeExplorePagerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton ivBookmark;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final FDButton ivSearch;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Nested binding for the included purchase layout; that layout's children are reached through it
   * rather than through fields of this class.
   */
  @NonNull
  public final LayoutExplorePurchaseBinding layoutPurchase;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final MaterialCardView mcProfile;

  @NonNull
  public final FDTabBar tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  @NonNull
  public final AppCompatTextView tvProfile;

  @NonNull
  public final ViewPager2 vpExplore;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentHomeExplorePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton ivBookmark, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivProfile, @NonNull FDButton ivSearch,
      @NonNull ConstraintLayout layoutHeader, @NonNull LayoutExplorePurchaseBinding layoutPurchase,
      @NonNull ConstraintLayout mainContent, @NonNull MaterialCardView mcProfile,
      @NonNull FDTabBar tabLayout, @NonNull ConstraintLayout toolbar, @NonNull View toolbarDivider,
      @NonNull AppCompatTextView tvHeaderText, @NonNull AppCompatTextView tvProfile,
      @NonNull ViewPager2 vpExplore) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.ivLogo = ivLogo;
    this.ivProfile = ivProfile;
    this.ivSearch = ivSearch;
    this.layoutHeader = layoutHeader;
    this.layoutPurchase = layoutPurchase;
    this.mainContent = mainContent;
    this.mcProfile = mcProfile;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.tvHeaderText = tvHeaderText;
    this.tvProfile = tvProfile;
    this.vpExplore = vpExplore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeExplorePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeExplorePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater: the parent only supplies layout params here, and
    // attaching is done by hand below so that the inflated root, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.fragment_home_explore_pager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeExplorePagerBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivBookmark;
      // Each id is stored in id before its lookup, so a break leaves the failing id there. Lookups
      // search below rootView in this fixed order; with both ivLogo and vpExplore absent, the
      // error names ivLogo.
      FDButton ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      FDButton ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPurchase;
      // Fetched as a plain View because only the nested binding built from it is kept.
      View layoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchase == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null.
      LayoutExplorePurchaseBinding binding_layoutPurchase = LayoutExplorePurchaseBinding.bind(layoutPurchase);

      id = R.id.mainContent;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.mcProfile;
      MaterialCardView mcProfile = ViewBindings.findChildViewById(rootView, id);
      if (mcProfile == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      FDTabBar tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      AppCompatTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      AppCompatTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      // The layout id vp_explore differs from the field name vpExplore; lookups always go by the
      // layout id.
      id = R.id.vp_explore;
      ViewPager2 vpExplore = ViewBindings.findChildViewById(rootView, id);
      if (vpExplore == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentHomeExplorePagerBinding((ConstraintLayout) rootView, ivBookmark, ivLogo,
          ivProfile, ivSearch, layoutHeader, binding_layoutPurchase, mainContent, mcProfile,
          tabLayout, toolbar, toolbarDivider, tvHeaderText, tvProfile, vpExplore);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
