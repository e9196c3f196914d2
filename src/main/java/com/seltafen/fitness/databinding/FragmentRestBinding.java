/*
 * Exposes the views of the fragment_rest layout as typed fields, including a nested binding for an
 * included block whose own children are reached through ExerciseInfoLayoutBinding. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the children in a fixed
 * order and wraps the included block as soon as it is found. It returns an instance only when
 * every required view exists; otherwise it throws a NullPointerException with the name of the
 * first id not found.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FragmentRestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but a binding that wraps the view with id exerciseDetails; bind creates it right
   * after that view is found, before the remaining lookups.
   */
  @NonNull
  public final ExerciseInfoLayoutBinding exerciseDetails;

  @NonNull
  public final ConstraintLayout nextExerciseCard;

  @NonNull
  public final ConstraintLayout nextExerciseCardInner;

  @NonNull
  public final LinearLayoutCompat restContent;

  /**
   * Points to the same object as rootView; bind fills it from the root itself rather than by an id
   * lookup, so it is never reported missing.
   */
  @NonNull
  public final ConstraintLayout restLayout;

  @NonNull
  public final AppCompatTextView restSetTitle;

  @NonNull
  public final AppCompatTextView restTitle;

  @NonNull
  public final AppCompatTextView tvRestTimer;

  /**
   * Typed as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View videoView;

  private FragmentRestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExerciseInfoLayoutBinding exerciseDetails,
      @NonNull ConstraintLayout nextExerciseCard,
      @NonNull ConstraintLayout nextExerciseCardInner,
      @NonNull LinearLayoutCompat restContent, @NonNull ConstraintLayout restLayout,
      @NonNull AppCompatTextView restSetTitle, @NonNull AppCompatTextView restTitle,
      @NonNull AppCompatTextView tvRestTimer, @NonNull View videoView) {
    this.rootView = rootView;
    this.exerciseDetails = exerciseDetails;
    this.nextExerciseCard = nextExerciseCard;
    this.nextExerciseCardInner = nextExerciseCardInner;
    this.restContent = restContent;
    this.restLayout = restLayout;
    this.restSetTitle = restSetTitle;
    this.restTitle = restTitle;
    this.tvRestTimer = tvRestTimer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; when attachToParent is true the addView below
    // attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.exerciseDetails;
      View exerciseDetails = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetails == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found; if a later lookup fails,
      // the method throws and this nested object is discarded with everything else.
      ExerciseInfoLayoutBinding binding_exerciseDetails = ExerciseInfoLayoutBinding.bind(exerciseDetails);

      id = R.id.nextExerciseCard;
      ConstraintLayout nextExerciseCard = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseCard == null) {
        break missingId;
      }

      id = R.id.nextExerciseCardInner;
      ConstraintLayout nextExerciseCardInner = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseCardInner == null) {
        break missingId;
      }

      id = R.id.restContent;
      LinearLayoutCompat restContent = ViewBindings.findChildViewById(rootView, id);
      if (restContent == null) {
        break missingId;
      }

      // Taken from the root without a lookup; this cast comes partway through the sequence, so a
      // root that is not a ConstraintLayout fails here before restSetTitle and the later views are
      // checked.
      ConstraintLayout restLayout = (ConstraintLayout) rootView;

      id = R.id.restSetTitle;
      AppCompatTextView restSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (restSetTitle == null) {
        break missingId;
      }

      id = R.id.restTitle;
      AppCompatTextView restTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTitle == null) {
        break missingId;
      }

      id = R.id.tvRestTimer;
      AppCompatTextView tvRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTimer == null) {
        break missingId;
      }

      id = R.id.videoView;
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView and restLayout receive the same ConstraintLayout, so a change made through either
      // field is visible through the other.
      return new FragmentRestBinding((ConstraintLayout) rootView, binding_exerciseDetails,
          nextExerciseCard, nextExerciseCardInner, restContent, restLayout, restSetTitle, restTitle,
          tvRestTimer, videoView);
    }
    // id holds the lookup that broke out, for example restTitle when that text view is absent, and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
