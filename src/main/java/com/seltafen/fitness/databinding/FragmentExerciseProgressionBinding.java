/*
 * Binds the fragment_exercise_progression layout under a ConstraintLayout root: a header, a
 * RecyclerView, a nested ConstraintLayout named layoutEmpty, an error image, title and subtitle
 * text, and a retry button. inflate creates the tree and passes it to bind. bind looks up all
 * seven children by id and constructs the binding only when every one of them exists. Callers then
 * reach each of these views directly through the public final fields.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentExerciseProgressionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final AppCompatImageView ivError;

  /**
   * A nested ConstraintLayout of the same type as the root; bind resolves it by id like any other
   * child, so it must be a descendant of the root.
   */
  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvProgression;

  @NonNull
  public final AppCompatTextView tvErrorTitle;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  private FragmentExerciseProgressionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetry, @NonNull FDHeaderView fdHeader,
      @NonNull AppCompatImageView ivError, @NonNull ConstraintLayout layoutEmpty,
      @NonNull RecyclerView rvProgression, @NonNull AppCompatTextView tvErrorTitle,
      @NonNull AppCompatTextView tvSubtitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.fdHeader = fdHeader;
    this.ivError = ivError;
    this.layoutEmpty = layoutEmpty;
    this.rvProgression = rvProgression;
    this.tvErrorTitle = tvErrorTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseProgressionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has to be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseProgressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below so that bind receives the inflated root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_exercise_progression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseProgressionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_retry, fdHeader, iv_error, layout_empty, rv_progression, tv_error_title,
    // tv_subtitle. For example, if iv_error is absent, the break happens with id equal to
    // R.id.iv_error and the remaining four lookups are skipped.
    missingId: {
      id = R.id.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_progression;
      RecyclerView rvProgression = ViewBindings.findChildViewById(rootView, id);
      if (rvProgression == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      AppCompatTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only with all seven views found; the root cast requires a ConstraintLayout.
      return new FragmentExerciseProgressionBinding((ConstraintLayout) rootView, btnRetry, fdHeader,
          ivError, layoutEmpty, rvProgression, tvErrorTitle, tvSubtitle);
    }
    // The message carries the resource name of the id held at the break, which identifies exactly
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
