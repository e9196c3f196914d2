/*
 * Binds a compare-date header with an AppBarLayout root. The header holds left and right title and
 * subtitle texts, two side views and a separator. inflate creates the tree and hands its root to
 * bind. bind fetches all seven children in order and builds the binding only when every one is
 * present. The first absent child ends the process with a NullPointerException that carries its
 * resource name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binder for the view {@link R.layout#layout_compare_date}.
 */
public final class LayoutCompareDateBinding implements ViewBinding {
  /**
   * The AppBarLayout at the top of the tree, returned by getRoot with that exact type.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The view {@code tv_sub_title_left}.
   */
  @NonNull
  public final AppCompatTextView tvSubTitleLeft;

  /**
   * The view {@code tv_sub_title_right}.
   */
  @NonNull
  public final AppCompatTextView tvSubTitleRight;

  /**
   * The view {@code tv_title_left}.
   */
  @NonNull
  public final AppCompatTextView tvTitleLeft;

  /**
   * The view {@code tv_title_right}.
   */
  @NonNull
  public final AppCompatTextView tvTitleRight;

  /**
   * The view {@code view_left}.
   */
  @NonNull
  public final View viewLeft;

  /**
   * The view {@code view_right}.
   */
  @NonNull
  public final View viewRight;

  /**
   * The view {@code view_separator}.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Parameters arrive in field order, texts first and then the three plain views. Each is stored
   * once and never reassigned.
   */
  private LayoutCompareDateBinding(@NonNull AppBarLayout rootView,
      @NonNull AppCompatTextView tvSubTitleLeft, @NonNull AppCompatTextView tvSubTitleRight,
      @NonNull AppCompatTextView tvTitleLeft, @NonNull AppCompatTextView tvTitleRight,
      @NonNull View viewLeft, @NonNull View viewRight, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.tvSubTitleLeft = tvSubTitleLeft;
    this.tvSubTitleRight = tvSubTitleRight;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompareDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the header starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompareDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the header's own root. addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_compare_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompareDateBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is subtitles, titles, side views, then separator. For example, if both the
    // right title and the separator are missing, the break happens at the right title, so its ID
    // is the one reported.
    missingId: {
      id = R.id.tv_sub_title_left;
      AppCompatTextView tvSubTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_right;
      AppCompatTextView tvSubTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleRight == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      AppCompatTextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      AppCompatTextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // viewLeft, viewRight and viewSeparator are plain View, so only their presence is checked,
      // not their class.
      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only after all seven children are found. The root cast throws ClassCastException
      // when the view passed in is not an AppBarLayout.
      return new LayoutCompareDateBinding((AppBarLayout) rootView, tvSubTitleLeft, tvSubTitleRight,
          tvTitleLeft, tvTitleRight, viewLeft, viewRight, viewSeparator);
    }
    // Resolves the last attempted ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
