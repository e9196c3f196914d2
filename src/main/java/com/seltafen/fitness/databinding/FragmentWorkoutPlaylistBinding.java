/*
 * Wraps one inflated copy of the fragment_workout_playlist layout and exposes its root and twelve
 * named descendant views as final fields. Callers either use an inflate overload, which builds the
 * view tree and hands it to bind, or call bind directly on a tree they already have. bind resolves
 * every view once and throws if any is absent, so a constructed binding never holds a null view.
 * After that, callers read the fields directly with no further lookups.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * @noinspection NullableProblems
 */
public final class FragmentWorkoutPlaylistBinding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot. bind passes the same object both here and as
   * clWorkoutPlaylist, so the two always refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWorkoutPlaylist;

  @NonNull
  public final View dot;

  @NonNull
  public final ConstraintLayout exHeader;

  @NonNull
  public final AppCompatTextView primaryCount;

  @NonNull
  public final AppCompatTextView primaryNotation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView secondaryCount;

  @NonNull
  public final AppCompatTextView secondaryNotation;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvDurationNotation;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSetName;

  @NonNull
  public final AppCompatTextView tvSetValueText;

  /**
   * Private so that instances come only from bind, which null-checks every view before calling it.
   * The references are stored as given, and a held binding keeps the whole view tree reachable.
   */
  private FragmentWorkoutPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWorkoutPlaylist, @NonNull View dot,
      @NonNull ConstraintLayout exHeader, @NonNull AppCompatTextView primaryCount,
      @NonNull AppCompatTextView primaryNotation, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView secondaryCount, @NonNull AppCompatTextView secondaryNotation,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvDurationNotation,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSetName,
      @NonNull AppCompatTextView tvSetValueText) {
    this.rootView = rootView;
    this.clWorkoutPlaylist = clWorkoutPlaylist;
    this.dot = dot;
    this.exHeader = exHeader;
    this.primaryCount = primaryCount;
    this.primaryNotation = primaryNotation;
    this.recyclerView = recyclerView;
    this.secondaryCount = secondaryCount;
    this.secondaryNotation = secondaryNotation;
    this.tvDuration = tvDuration;
    this.tvDurationNotation = tvDurationNotation;
    this.tvName = tvName;
    this.tvSetName = tvSetName;
    this.tvSetValueText = tvSetValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes are not turned
   * into layout params until it is added to a container.
   */
  @NonNull
  public static FragmentWorkoutPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so bind receives the
    // layout's root rather than the parent. Passing parent still lets the inflater build layout
    // params that fit that container.
    View root = inflater.inflate(R.layout.fragment_workout_playlist, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutPlaylistBinding bind(@NonNull View rootView) {
    // The layout's root is itself this ConstraintLayout. A root of any other type fails here with
    // ClassCastException, before any child lookup runs.
    ConstraintLayout clWorkoutPlaylist = (ConstraintLayout) rootView;

    int id;
    // Each lookup searches the root's descendants for one id. The first null stores that id and
    // breaks out of the labelled block, skipping the later lookups, so only the first missing view
    // in this order is reported. For example, if both dot and tvName are absent, the error names
    // dot.
    missingId: {
      View dot = ViewBindings.findChildViewById(rootView, R.id.dot);
      if (dot == null) {
        id = R.id.dot;
        break missingId;
      }

      ConstraintLayout exHeader = ViewBindings.findChildViewById(rootView, R.id.exHeader);
      if (exHeader == null) {
        id = R.id.exHeader;
        break missingId;
      }

      AppCompatTextView primaryCount = ViewBindings.findChildViewById(rootView, R.id.primaryCount);
      if (primaryCount == null) {
        id = R.id.primaryCount;
        break missingId;
      }

      AppCompatTextView primaryNotation = ViewBindings.findChildViewById(rootView, R.id.primaryNotation);
      if (primaryNotation == null) {
        id = R.id.primaryNotation;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      AppCompatTextView secondaryCount = ViewBindings.findChildViewById(rootView, R.id.secondaryCount);
      if (secondaryCount == null) {
        id = R.id.secondaryCount;
        break missingId;
      }

      AppCompatTextView secondaryNotation = ViewBindings.findChildViewById(rootView, R.id.secondaryNotation);
      if (secondaryNotation == null) {
        id = R.id.secondaryNotation;
        break missingId;
      }

      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tvDuration);
      if (tvDuration == null) {
        id = R.id.tvDuration;
        break missingId;
      }

      AppCompatTextView tvDurationNotation = ViewBindings.findChildViewById(rootView, R.id.tvDurationNotation);
      if (tvDurationNotation == null) {
        id = R.id.tvDurationNotation;
        break missingId;
      }

      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }

      AppCompatTextView tvSetName = ViewBindings.findChildViewById(rootView, R.id.tvSetName);
      if (tvSetName == null) {
        id = R.id.tvSetName;
        break missingId;
      }

      AppCompatTextView tvSetValueText = ViewBindings.findChildViewById(rootView, R.id.tvSetValueText);
      if (tvSetValueText == null) {
        id = R.id.tvSetValueText;
        break missingId;
      }

      // Reached only when all twelve lookups found a view, which is what makes the NonNull promise
      // on every field hold.
      return new FragmentWorkoutPlaylistBinding((ConstraintLayout) rootView, clWorkoutPlaylist,
          dot, exHeader, primaryCount, primaryNotation, recyclerView, secondaryCount,
          secondaryNotation, tvDuration, tvDurationNotation, tvName, tvSetName, tvSetValueText);
    }
    // Converts the numeric id into its package:type/entry resource name, for example one ending in
    // id/dot, so the message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
