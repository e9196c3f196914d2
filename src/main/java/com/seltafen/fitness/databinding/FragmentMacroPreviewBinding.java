/*
 * Wraps the macro-preview layout, whose root is a ConstraintLayout, and exposes its back button,
 * list, scroll view, date text and app bar as typed fields. bind looks each one up by ID in that
 * order. It builds the instance only when all five are found, and otherwise throws naming the
 * first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMacroPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView listMacroPreview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textTodayDate;

  @NonNull
  public final AppBarLayout topView;

  /**
   * Stores views that bind has already checked; because it is private, every instance comes from
   * bind with all six references non-null.
   */
  private FragmentMacroPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RecyclerView listMacroPreview,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textTodayDate,
      @NonNull AppBarLayout topView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.listMacroPreview = listMacroPreview;
    this.scrollView = scrollView;
    this.textTodayDate = textTodayDate;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and false, so the root is
   * neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentMacroPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMacroPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so inflate always returns the layout root, which bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_macro_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMacroPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was not
    // found; for example, if scrollView is absent, the lookups for textTodayDate and topView never
    // run.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.listMacroPreview;
      RecyclerView listMacroPreview = ViewBindings.findChildViewById(rootView, id);
      if (listMacroPreview == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textTodayDate;
      AppCompatTextView textTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (textTodayDate == null) {
        break missingId;
      }

      id = R.id.topView;
      AppBarLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups pass, so a root of another
      // type fails here with ClassCastException rather than with the missing-view message.
      return new FragmentMacroPreviewBinding((ConstraintLayout) rootView, backButton,
          listMacroPreview, scrollView, textTodayDate, topView);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
