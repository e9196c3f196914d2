/*
 * Wraps the home pager layout, giving a fragment direct final references to its toolbar, date
 * labels, profile card, progress bar, two ViewPager2 pagers and the included error section.
 * Instances are made only by bind, reached either directly or through the inflate overloads, which
 * inflate the layout first and may attach it to a parent. bind resolves every required child in a
 * fixed order and fails fast with a NullPointerException naming the first missing id, so a binding
 * never holds a null field. The error section is bound as a nested binding of its own.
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
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dateAndLogoContainer;

  @NonNull
  public final AppCompatImageView ivBadge;

  @NonNull
  public final FDButton ivHomeToggleBtn;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivProfile;

  /**
   * Nested binding for the included error layout, built from the view found under the layout id
   * layout_error rather than a name matching this field.
   */
  @NonNull
  public final LayoutHomeErrorBinding layoutError;

  @NonNull
  public final MaterialCardView mcProfile;

  @NonNull
  public final ViewPager2 pagerCalendar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvProfile;

  @NonNull
  public final FDButton tvToday;

  @NonNull
  public final AppCompatTextView tvWeek;

  /**
   * Typed only as View, so callers must cast it themselves for anything beyond View methods.
   */
  @NonNull
  public final View view;

  /**
   * Distinct from pagerCalendar; both are ViewPager2 and are told apart only by their ids.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private so that only bind, after finding every child, can construct one.
   */
  private FragmentHomePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dateAndLogoContainer, @NonNull AppCompatImageView ivBadge,
      @NonNull FDButton ivHomeToggleBtn, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivProfile, @NonNull LayoutHomeErrorBinding layoutError,
      @NonNull MaterialCardView mcProfile, @NonNull ViewPager2 pagerCalendar,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout toolbarContainer,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvProfile,
      @NonNull FDButton tvToday, @NonNull AppCompatTextView tvWeek, @NonNull View view,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.dateAndLogoContainer = dateAndLogoContainer;
    this.ivBadge = ivBadge;
    this.ivHomeToggleBtn = ivHomeToggleBtn;
    this.ivLogo = ivLogo;
    this.ivProfile = ivProfile;
    this.layoutError = layoutError;
    this.mcProfile = mcProfile;
    this.pagerCalendar = pagerCalendar;
    this.progressBar = progressBar;
    this.toolbarContainer = toolbarContainer;
    this.tvDate = tvDate;
    this.tvProfile = tvProfile;
    this.tvToday = tvToday;
    this.tvWeek = tvWeek;
    this.view = view;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params; the caller is left to add the root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root; the parent
    // only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_home_pager, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePagerBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.dateAndLogoContainer;
      // Setting id before each lookup lets a break report exactly the failing view. The order is
      // fixed, so with both ivBadge and viewpager missing, the message names ivBadge.
      ConstraintLayout dateAndLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateAndLogoContainer == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivHomeToggleBtn;
      FDButton ivHomeToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeToggleBtn == null) {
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

      id = R.id.layout_error;
      // Looked up as a plain View because only the nested binding wrapping it is stored.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never gets null.
      LayoutHomeErrorBinding binding_layoutError = LayoutHomeErrorBinding.bind(layoutError);

      id = R.id.mcProfile;
      MaterialCardView mcProfile = ViewBindings.findChildViewById(rootView, id);
      if (mcProfile == null) {
        break missingId;
      }

      id = R.id.pagerCalendar;
      ViewPager2 pagerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (pagerCalendar == null) {
        break missingId;
      }

      // Layout ids such as progress_bar and tv_week use underscores while the fields are camel
      // case; renaming a field does not change which id is searched.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      AppCompatTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvToday;
      FDButton tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Needs the layout's root element to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentHomePagerBinding((ConstraintLayout) rootView, dateAndLogoContainer,
          ivBadge, ivHomeToggleBtn, ivLogo, ivProfile, binding_layoutError, mcProfile, pagerCalendar,
          progressBar, toolbarContainer, tvDate, tvProfile, tvToday, tvWeek, view, viewpager);
    }
    // Only reached by a break; the numeric id is turned into its resource name so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
