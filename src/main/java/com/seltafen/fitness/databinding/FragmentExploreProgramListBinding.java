/*
 * Binds the program list layout: a header, a list with its loading indicator, and an error panel
 * with an image, title, subtitle and retry button. inflate creates the tree, and bind resolves the
 * ten children in declaration order. If one is absent, bind throws a NullPointerException naming
 * the first such id; otherwise the private constructor stores them all. The binding keeps no state
 * beyond these references, and nothing here switches between the list, loader and error views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentExploreProgramListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved first, so it is the one reported whenever it is absent, whatever else is missing.
   */
  @NonNull
  public final FDButton btnRetry;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * A ConstraintLayout found by id, separate from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final AppCompatImageView ivError;

  /**
   * The error panel is a required child, so bind fails if the layout lacks it, even when no error
   * is being shown.
   */
  @NonNull
  public final ConstraintLayout layoutError;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so construction goes through bind, where every argument has already been found
   * non-null.
   */
  private FragmentExploreProgramListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnRetry, @NonNull ConstraintLayout cvHeader,
      @NonNull FDHeaderView fdHeader, @NonNull ConstraintLayout innerContainer,
      @NonNull AppCompatImageView ivError, @NonNull ConstraintLayout layoutError,
      @NonNull ProgressBar loader, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.innerContainer = innerContainer;
    this.ivError = ivError;
    this.layoutError = layoutError;
    this.loader = loader;
    this.rv = rv;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_program_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required: the first failed lookup stops the method, and no partial binding is
   * ever returned.
   */
  @NonNull
  public static FragmentExploreProgramListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the constructor call and reaches the exception with
    // id still set.
    missingId: {
      id = R.id.btn_retry;
      FDButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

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

      id = R.id.innerContainer;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      // iv_error must resolve to an AppCompatImageView, or the typed assignment throws
      // ClassCastException.
      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ConstraintLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // This binding, FragmentExploreFavoriteListBinding and FragmentExploreSearchBinding all use
      // R.id.rv, but each bind searches only its own root's tree.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all ten lookups have passed.
      return new FragmentExploreProgramListBinding((ConstraintLayout) rootView, btnRetry, cvHeader,
          fdHeader, innerContainer, ivError, layoutError, loader, rv, tvSubtitle, tvTitle);
    }
    // id holds the value set just before the failed lookup, so its resource name identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
