/*
 * Binds the comparison layout, which has two date buttons, share and back buttons, a header with a
 * title, a divider and a separator, a progress bar, a values list, a photo ViewPager with a
 * TabLayout, and a nested binding for the included error layout. Both inflate overloads end in
 * bind. bind checks fourteen ids in order, wraps the error include in its own binding partway
 * through, and builds the instance only when all fourteen are present. Otherwise it throws, naming
 * the first id that is missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentComparisonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnLeftDate;

  @NonNull
  public final FDButton btnRightDate;

  @NonNull
  public final FDButton btnShareProgress;

  /**
   * Found by id among the root's children, so it is a separate ConstraintLayout, not the object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout cvHeader;

  /**
   * Typed only as View, like viewSeparator, so callers get just the View API for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final ConstraintLayout layoutDate;

  /**
   * Holds a LayoutProgressErrorBinding that bind built from the included view, not the view
   * itself.
   */
  @NonNull
  public final LayoutProgressErrorBinding layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvValues;

  @NonNull
  public final TabLayout tlDots;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final ViewPager vpPhotos;

  /**
   * Fifteen arguments in the same order as the fields. bind passes them only after all fourteen
   * lookups succeed.
   */
  private FragmentComparisonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnLeftDate, @NonNull FDButton btnRightDate,
      @NonNull FDButton btnShareProgress, @NonNull ConstraintLayout cvHeader, @NonNull View divider,
      @NonNull FDButton ivBack, @NonNull ConstraintLayout layoutDate,
      @NonNull LayoutProgressErrorBinding layoutError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvValues, @NonNull TabLayout tlDots,
      @NonNull AppCompatTextView tvHeaderTitle, @NonNull View viewSeparator,
      @NonNull ViewPager vpPhotos) {
    this.rootView = rootView;
    this.btnLeftDate = btnLeftDate;
    this.btnRightDate = btnRightDate;
    this.btnShareProgress = btnShareProgress;
    this.cvHeader = cvHeader;
    this.divider = divider;
    this.ivBack = ivBack;
    this.layoutDate = layoutDate;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.rvValues = rvValues;
    this.tlDots = tlDots;
    this.tvHeaderTitle = tvHeaderTitle;
    this.viewSeparator = viewSeparator;
    this.vpPhotos = vpPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The binding always wraps the layout root,
    // even when the root is attached below.
    View root = inflater.inflate(R.layout.fragment_comparison, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException, so attachToParent = true requires a
      // real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComparisonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. For example, with both btnLeftDate and
      // vpPhotos missing, the message names btnLeftDate.
      id = R.id.btnLeftDate;
      FDButton btnLeftDate = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftDate == null) {
        break missingId;
      }

      id = R.id.btnRightDate;
      FDButton btnRightDate = ViewBindings.findChildViewById(rootView, id);
      if (btnRightDate == null) {
        break missingId;
      }

      id = R.id.btnShareProgress;
      FDButton btnShareProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnShareProgress == null) {
        break missingId;
      }

      id = R.id.cv_header;
      // The generic result of findChildViewById is cast to ConstraintLayout at this assignment, so
      // a view of another class under cv_header throws ClassCastException.
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_date;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_error;
      // The include is first checked as a plain View, so its absence is reported under
      // layout_error.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The nested bind runs here, between layout_error and progressBar, so it has already run
      // when a later lookup in this method fails.
      LayoutProgressErrorBinding binding_layoutError = LayoutProgressErrorBinding.bind(layoutError);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_values;
      RecyclerView rvValues = ViewBindings.findChildViewById(rootView, id);
      if (rvValues == null) {
        break missingId;
      }

      id = R.id.tl_dots;
      TabLayout tlDots = ViewBindings.findChildViewById(rootView, id);
      if (tlDots == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.vp_photos;
      ViewPager vpPhotos = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotos == null) {
        break missingId;
      }

      // Reached only with every view found. The root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentComparisonBinding((ConstraintLayout) rootView, btnLeftDate, btnRightDate,
          btnShareProgress, cvHeader, divider, ivBack, layoutDate, binding_layoutError, progressBar,
          rvValues, tlDots, tvHeaderTitle, viewSeparator, vpPhotos);
    }
    // id still holds the value set just before the failing lookup, and here it becomes a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
