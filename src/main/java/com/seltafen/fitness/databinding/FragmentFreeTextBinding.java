/*
 * Binds the fragment_free_text layout: a card, two edit texts, a progress bar and a header text
 * view under a ConstraintLayout root. inflate creates the view tree and passes its root to bind,
 * which checks the five children by id in a fixed order. A binding is returned only when every
 * lookup succeeds; otherwise the first missing id is reported in a NullPointerException.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("all")
public final class FragmentFreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvFree;

  @NonNull
  public final AppCompatEditText etFree;

  @NonNull
  public final AppCompatEditText etSingleLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvHeader;

  private FragmentFreeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvFree, @NonNull AppCompatEditText etFree,
      @NonNull AppCompatEditText etSingleLine, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.cvFree = cvFree;
    this.etFree = etFree;
    this.etSingleLine = etSingleLine;
    this.progressBar = progressBar;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed only so layout params can be derived from it.
    View root = inflater.inflate(R.layout.fragment_free_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are absent: if both etFree and
    // progressBar are missing, the message names etFree because it is checked first.
    missingId: {
      id = R.id.cvFree;
      MaterialCardView cvFree = ViewBindings.findChildViewById(rootView, id);
      if (cvFree == null) {
        break missingId;
      }

      id = R.id.etFree;
      AppCompatEditText etFree = ViewBindings.findChildViewById(rootView, id);
      if (etFree == null) {
        break missingId;
      }

      id = R.id.etSingleLine;
      AppCompatEditText etSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (etSingleLine == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentFreeTextBinding((ConstraintLayout) rootView, cvFree, etFree, etSingleLine,
          progressBar, tvHeader);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
