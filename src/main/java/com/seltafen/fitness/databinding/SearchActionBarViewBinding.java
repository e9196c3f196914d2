/*
 * Binds search_action_bar_view, whose root is an AppBarLayout holding a header container, a back
 * image and a SearchView. inflate delegates to bind, which takes the root itself as
 * abSearchLayout. bind then looks up the three children in order and throws with the name of the
 * first missing one.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SearchActionBarViewBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout abSearchLayout;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final SearchView svmeal;

  /**
   * bind passes the same object as rootView and abSearchLayout.
   */
  private SearchActionBarViewBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout abSearchLayout, @NonNull ConstraintLayout cvHeader,
      @NonNull AppCompatImageView ivBack, @NonNull SearchView svmeal) {
    this.rootView = rootView;
    this.abSearchLayout = abSearchLayout;
    this.cvHeader = cvHeader;
    this.ivBack = ivBack;
    this.svmeal = svmeal;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActionBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActionBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_action_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActionBarViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not an AppBarLayout throws a
      // ClassCastException even if children are also missing. This cast sets no id and cannot lead
      // to a break.
      final AppBarLayout abSearchLayout = (AppBarLayout) rootView;

      // Lookups run cv_header, ivBack, svmeal; the first null breaks out with id still set to that
      // entry.
      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.svmeal;
      SearchView svmeal = ViewBindings.findChildViewById(rootView, id);
      if (svmeal == null) {
        break missingId;
      }

      return new SearchActionBarViewBinding((AppBarLayout) rootView, abSearchLayout, cvHeader,
          ivBack, svmeal);
    }
    // Reached only after a break; resolves the recorded id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
