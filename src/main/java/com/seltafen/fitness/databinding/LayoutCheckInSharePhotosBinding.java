/*
 * Binds the shareable photo comparison layout, which combines plain child views with four included
 * sub-layouts held as their own binding objects. inflate creates the tree and calls bind. bind
 * looks up thirteen children in alphabetical order of their IDs. For each included layout, it
 * finds the include's root and passes that root to the sub-layout's own bind. Only when every
 * lookup succeeds does it call the private constructor; otherwise it throws a NullPointerException
 * naming the first absent ID.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binder for the view {@link R.layout#layout_check_in_share_photos}.
 */
public final class LayoutCheckInSharePhotosBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the tree. clComparison is a separate, nested
   * ConstraintLayout rather than this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view {@code barrierDateTop}.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrierDateTop;

  /**
   * The view {@code bottom_view}.
   */
  @NonNull
  public final View bottomView;

  /**
   * The view {@code cardDayDiff}.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardDayDiff;

  /**
   * The view {@code cl_comparison}.
   */
  @NonNull
  public final ConstraintLayout clComparison;

  /**
   * The view {@code cv_comparison}.
   */
  @NonNull
  public final CardView cvComparison;

  /**
   * The view {@code gradient_after}.
   */
  @NonNull
  public final LayoutBlackGradientBinding gradientAfter;

  /**
   * The view {@code gradient_before}.
   */
  @NonNull
  public final LayoutBlackGradientBinding gradientBefore;

  /**
   * The view {@code iv_after}.
   */
  @NonNull
  public final AppCompatImageView ivAfter;

  /**
   * The view {@code iv_before}.
   */
  @NonNull
  public final AppCompatImageView ivBefore;

  /**
   * The view {@code iv_share}.
   */
  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * The view {@code layout_bottom_after}.
   */
  @NonNull
  public final ItemCheckInBottomBinding layoutBottomAfter;

  /**
   * The view {@code layout_bottom_before}.
   */
  @NonNull
  public final ItemCheckInBottomBinding layoutBottomBefore;

  /**
   * The view {@code tvDayDiff}.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDayDiff;

  /**
   * The parameter order matches the field order. The gradient and bottom parameters take bindings
   * rather than views, because bind has already wrapped those subtrees.
   */
  private LayoutCheckInSharePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDateTop, @NonNull View bottomView,
      @NonNull MaterialCardView cardDayDiff, @NonNull ConstraintLayout clComparison,
      @NonNull CardView cvComparison, @NonNull LayoutBlackGradientBinding gradientAfter,
      @NonNull LayoutBlackGradientBinding gradientBefore, @NonNull AppCompatImageView ivAfter,
      @NonNull AppCompatImageView ivBefore, @NonNull AppCompatImageView ivShare,
      @NonNull ItemCheckInBottomBinding layoutBottomAfter,
      @NonNull ItemCheckInBottomBinding layoutBottomBefore, @NonNull AppCompatTextView tvDayDiff) {
    this.rootView = rootView;
    this.barrierDateTop = barrierDateTop;
    this.bottomView = bottomView;
    this.cardDayDiff = cardDayDiff;
    this.clComparison = clComparison;
    this.cvComparison = cvComparison;
    this.gradientAfter = gradientAfter;
    this.gradientBefore = gradientBefore;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivShare = ivShare;
    this.layoutBottomAfter = layoutBottomAfter;
    this.layoutBottomBefore = layoutBottomBefore;
    this.tvDayDiff = tvDayDiff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckInSharePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckInSharePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, not the parent. A caller
    // passing attachToParent true must also pass a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_check_in_share_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckInSharePhotosBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first, so after a break id identifies the child that was
    // not found. Lookups after the break are never tried.
    missingId: {
      // The barrier is fetched as a view like any other child and must exist for binding to
      // succeed.
      id = R.id.barrierDateTop;
      Barrier barrierDateTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierDateTop == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cardDayDiff;
      MaterialCardView cardDayDiff = ViewBindings.findChildViewById(rootView, id);
      if (cardDayDiff == null) {
        break missingId;
      }

      id = R.id.cl_comparison;
      ConstraintLayout clComparison = ViewBindings.findChildViewById(rootView, id);
      if (clComparison == null) {
        break missingId;
      }

      id = R.id.cv_comparison;
      CardView cvComparison = ViewBindings.findChildViewById(rootView, id);
      if (cvComparison == null) {
        break missingId;
      }

      id = R.id.gradient_after;
      // For an included layout, the lookup returns the include's root as a plain View. Its
      // specific type is checked only by the nested bind that follows.
      View gradientAfter = ViewBindings.findChildViewById(rootView, id);
      if (gradientAfter == null) {
        break missingId;
      }
      // This runs right after the null check, so the nested bind only ever sees a non-null view.
      // Any exception it throws propagates out of this method unchanged.
      LayoutBlackGradientBinding binding_gradientAfter = LayoutBlackGradientBinding.bind(gradientAfter);

      id = R.id.gradient_before;
      View gradientBefore = ViewBindings.findChildViewById(rootView, id);
      if (gradientBefore == null) {
        break missingId;
      }
      // The before gradient gets its own binding instance, so the two gradient fields never share
      // state.
      LayoutBlackGradientBinding binding_gradientBefore = LayoutBlackGradientBinding.bind(gradientBefore);

      id = R.id.iv_after;
      AppCompatImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      AppCompatImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_bottom_after;
      // The bottom sections follow the same pattern as the gradients: find the include's root,
      // then wrap it with the sub-layout's binding.
      View layoutBottomAfter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomAfter == null) {
        break missingId;
      }
      // gradientAfter and gradientBefore are two instances of one binding class, and the same is
      // true of these two bottom bindings.
      ItemCheckInBottomBinding binding_layoutBottomAfter = ItemCheckInBottomBinding.bind(layoutBottomAfter);

      id = R.id.layout_bottom_before;
      View layoutBottomBefore = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBefore == null) {
        break missingId;
      }
      ItemCheckInBottomBinding binding_layoutBottomBefore = ItemCheckInBottomBinding.bind(layoutBottomBefore);

      id = R.id.tvDayDiff;
      AppCompatTextView tvDayDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDiff == null) {
        break missingId;
      }

      // Reached only after all thirteen children are found. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutCheckInSharePhotosBinding((ConstraintLayout) rootView, barrierDateTop,
          bottomView, cardDayDiff, clComparison, cvComparison, binding_gradientAfter,
          binding_gradientBefore, ivAfter, ivBefore, ivShare, binding_layoutBottomAfter,
          binding_layoutBottomBefore, tvDayDiff);
    }
    // The ID is resolved to its full resource name only on this failure path, so successful binds
    // never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
