/*
 * Wraps the item_simple_number_counter layout in an object whose public final fields hold each
 * required view, so callers reach them without repeated view searches. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up every child by id and throws a
 * NullPointerException naming the first id it cannot find; otherwise it passes all the views to
 * the private constructor. An instance holds only view references and has no other state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemSimpleNumberCounterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as parentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatImageView ivCountMinus;

  @NonNull
  public final AppCompatImageView ivCountPlus;

  @NonNull
  public final ConstraintLayout layoutInput;

  /**
   * Not a separate child: bind casts the root view itself into this field, so it shares the root's
   * identity and lifetime.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvCounter;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final Guideline verticalGuideline;

  private ItemSimpleNumberCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatImageView ivCountMinus,
      @NonNull AppCompatImageView ivCountPlus, @NonNull ConstraintLayout layoutInput,
      @NonNull ConstraintLayout parentLayout, @NonNull View topView,
      @NonNull AppCompatTextView tvCounter, @NonNull AppCompatTextView tvKeyName,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivCountMinus = ivCountMinus;
    this.ivCountPlus = ivCountPlus;
    this.layoutInput = layoutInput;
    this.parentLayout = parentLayout;
    this.topView = topView;
    this.tvCounter = tvCounter;
    this.tvKeyName = tvKeyName;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleNumberCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleNumberCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params during inflation; attaching is done
    // by the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_number_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleNumberCounterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup returns null the break leaves the block with id
    // still naming that view, which the message below reports.
    int id;
    // Any break from this labeled block skips the constructor and falls through to the throw, so a
    // successful bind always returns from inside the block.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivCountMinus;
      AppCompatImageView ivCountMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivCountMinus == null) {
        break missingId;
      }

      id = R.id.ivCountPlus;
      AppCompatImageView ivCountPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivCountPlus == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      ConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // The root is the ConstraintLayout itself, so no lookup or null check is needed; a root of
      // another type fails here with ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      AppCompatTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new ItemSimpleNumberCounterBinding((ConstraintLayout) rootView, bottomView,
          ivCountMinus, ivCountPlus, layoutInput, parentLayout, topView, tvCounter, tvKeyName,
          verticalGuideline);
    }
    // Converts the failing id to its full resource name. For example, if only tvCounter is absent,
    // the checks for bottomView through topView pass and the message ends in :id/tvCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
