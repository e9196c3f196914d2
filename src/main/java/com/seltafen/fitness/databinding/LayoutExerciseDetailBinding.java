/*
 * Gives typed access to the exercise detail views: paired title and description texts for body
 * part, equipment, muscle and the exercise itself, plus an instruction title and a RecyclerView
 * for the instructions. inflate builds the tree from layout_exercise_detail, and bind resolves all
 * ten children against the ConstraintLayout root in one pass. A caller gets either a fully
 * populated binding or a NullPointerException naming the first id that could not be found, so code
 * using the fields needs no null checks.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class LayoutExerciseDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView bodyPartDescText;

  public final AppCompatTextView bodyPartTitleText;

  public final AppCompatTextView equipDescText;

  public final AppCompatTextView equipTitleText;

  /**
   * Exposed as a bare RecyclerView; bind attaches no adapter, so filling the list is left to
   * whoever holds the binding.
   */
  public final RecyclerView instructionRecyclerview;

  public final AppCompatTextView instructionTitle;

  public final AppCompatTextView muscleDescText;

  public final AppCompatTextView muscleTitleText;

  public final AppCompatTextView titleDescText;

  public final AppCompatTextView titleText;

  private LayoutExerciseDetailBinding(ConstraintLayout rootView, AppCompatTextView bodyPartDescText,
      AppCompatTextView bodyPartTitleText, AppCompatTextView equipDescText,
      AppCompatTextView equipTitleText, RecyclerView instructionRecyclerview,
      AppCompatTextView instructionTitle, AppCompatTextView muscleDescText,
      AppCompatTextView muscleTitleText, AppCompatTextView titleDescText,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bodyPartDescText = bodyPartDescText;
    this.bodyPartTitleText = bodyPartTitleText;
    this.equipDescText = equipDescText;
    this.equipTitleText = equipTitleText;
    this.instructionRecyclerview = instructionRecyclerview;
    this.instructionTitle = instructionTitle;
    this.muscleDescText = muscleDescText;
    this.muscleTitleText = muscleTitleText;
    this.titleDescText = titleDescText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent means the root's XML layout params are not resolved against any
   * container, and the root stays detached until the caller adds it.
   */
  public static LayoutExerciseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExerciseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_exercise_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExerciseDetailBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    // Lookups follow field order; for example, if both equipTitleText and titleText are missing,
    // the message names equipTitleText because its check comes first and breaks out.
    missingId: {
      id = R.id.bodyPartDescText;
      AppCompatTextView bodyPartDescText = ViewBindings.findChildViewById(rootView, id);
      if (bodyPartDescText == null) {
        break missingId;
      }

      id = R.id.bodyPartTitleText;
      AppCompatTextView bodyPartTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bodyPartTitleText == null) {
        break missingId;
      }

      id = R.id.equipDescText;
      AppCompatTextView equipDescText = ViewBindings.findChildViewById(rootView, id);
      if (equipDescText == null) {
        break missingId;
      }

      id = R.id.equipTitleText;
      AppCompatTextView equipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (equipTitleText == null) {
        break missingId;
      }

      id = R.id.instructionRecyclerview;
      RecyclerView instructionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (instructionRecyclerview == null) {
        break missingId;
      }

      id = R.id.instructionTitle;
      AppCompatTextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitle == null) {
        break missingId;
      }

      id = R.id.muscleDescText;
      AppCompatTextView muscleDescText = ViewBindings.findChildViewById(rootView, id);
      if (muscleDescText == null) {
        break missingId;
      }

      id = R.id.muscleTitleText;
      AppCompatTextView muscleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (muscleTitleText == null) {
        break missingId;
      }

      id = R.id.titleDescText;
      AppCompatTextView titleDescText = ViewBindings.findChildViewById(rootView, id);
      if (titleDescText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every local is non-null by now, since any failed lookup broke out earlier; the root cast
      // requires the layout's top element to be a ConstraintLayout.
      return new LayoutExerciseDetailBinding((ConstraintLayout) rootView, bodyPartDescText,
          bodyPartTitleText, equipDescText, equipTitleText, instructionRecyclerview,
          instructionTitle, muscleDescText, muscleTitleText, titleDescText, titleText);
    }
    // Runs only after a break, with id still set to the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
