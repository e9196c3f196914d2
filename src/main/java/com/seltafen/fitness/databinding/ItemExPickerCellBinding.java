/*
 * Holds typed references to the views of the item_ex_picker_cell layout, so callers can reach them
 * without their own findViewById calls. The inflate overloads build the layout from the resource
 * and hand its root to bind. bind looks up each of the twenty-six child views by id and passes
 * them, with the root, to the private constructor. Because bind throws at the first failed lookup,
 * an instance exists only when every listed view was found, which is why each public field is
 * non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * Final, and it can only be built through bind because the constructor is private; both inflate
 * overloads end in bind.
 */
public final class ItemExPickerCellBinding implements ViewBinding {
  /**
   * bind stores the view it was given here after casting it to ConstraintLayout, so this is the
   * layout's top view itself, not a lookup result.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once, from a view bind has already found, so none is null
   * on a built instance. A field's declared type is the type bind assigns its lookup to, so
   * changing a view's class in the layout needs a matching change here.
   */
  @NonNull
  public final View bVerticalBar;

  @NonNull
  public final View dot;

  @NonNull
  public final View dotFilled;

  /**
   * Typed android.widget.Space rather than View, so the element carrying this id must be a Space
   * or a subclass of it.
   */
  @NonNull
  public final Space dotSpace;

  @NonNull
  public final AppCompatImageView exCompleteMarker;

  @NonNull
  public final ConstraintLayout exerciseInfo;

  @NonNull
  public final View fakeSpace;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivNote;

  @NonNull
  public final AppCompatTextView primaryAssignedCount;

  @NonNull
  public final AppCompatTextView primaryCount;

  @NonNull
  public final AppCompatTextView primaryNotation;

  @NonNull
  public final AppCompatTextView roundCount;

  @NonNull
  public final View roundCountDot;

  @NonNull
  public final AppCompatTextView roundCountNotation;

  @NonNull
  public final AppCompatTextView secondaryAssignedCount;

  @NonNull
  public final AppCompatTextView secondaryCount;

  @NonNull
  public final AppCompatTextView secondaryNotation;

  @NonNull
  public final ConstraintLayout setContainer;

  @NonNull
  public final View tVerticalBar;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSetTagText;

  @NonNull
  public final AppCompatTextView tvSetText;

  @NonNull
  public final AppCompatTextView tvSetValueText;

  @NonNull
  public final View vVerticalBar;

  private ItemExPickerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bVerticalBar, @NonNull View dot, @NonNull View dotFilled,
      @NonNull Space dotSpace, @NonNull AppCompatImageView exCompleteMarker,
      @NonNull ConstraintLayout exerciseInfo, @NonNull View fakeSpace,
      @NonNull AppCompatImageView ivInfo, @NonNull AppCompatImageView ivNote,
      @NonNull AppCompatTextView primaryAssignedCount, @NonNull AppCompatTextView primaryCount,
      @NonNull AppCompatTextView primaryNotation, @NonNull AppCompatTextView roundCount,
      @NonNull View roundCountDot, @NonNull AppCompatTextView roundCountNotation,
      @NonNull AppCompatTextView secondaryAssignedCount,
      @NonNull AppCompatTextView secondaryCount, @NonNull AppCompatTextView secondaryNotation,
      @NonNull ConstraintLayout setContainer, @NonNull View tVerticalBar,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSetTagText, @NonNull AppCompatTextView tvSetText,
      @NonNull AppCompatTextView tvSetValueText, @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.bVerticalBar = bVerticalBar;
    this.dot = dot;
    this.dotFilled = dotFilled;
    this.dotSpace = dotSpace;
    this.exCompleteMarker = exCompleteMarker;
    this.exerciseInfo = exerciseInfo;
    this.fakeSpace = fakeSpace;
    this.ivInfo = ivInfo;
    this.ivNote = ivNote;
    this.primaryAssignedCount = primaryAssignedCount;
    this.primaryCount = primaryCount;
    this.primaryNotation = primaryNotation;
    this.roundCount = roundCount;
    this.roundCountDot = roundCountDot;
    this.roundCountNotation = roundCountNotation;
    this.secondaryAssignedCount = secondaryAssignedCount;
    this.secondaryCount = secondaryCount;
    this.secondaryNotation = secondaryNotation;
    this.setContainer = setContainer;
    this.tVerticalBar = tVerticalBar;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSetTagText = tvSetTagText;
    this.tvSetText = tvSetText;
    this.tvSetValueText = tvSetValueText;
    this.vVerticalBar = vVerticalBar;
  }

  /**
   * Returns the same root object on every call; this is the view a caller places in its own
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build LayoutParams from, the root's
   * layout_ attributes are not applied, and the view comes back unattached.
   */
  @NonNull
  public static ItemExPickerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams that fit that parent, even while the view
   * is not yet attached.
   */
  @NonNull
  public static ItemExPickerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching through it would return the
    // parent rather than the layout root that bind must receive.
    View root = inflater.inflate(R.layout.item_ex_picker_cell, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the view is added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only when all twenty-six children are present. The labeled block missingId
   * is the single failure exit: each failed lookup breaks out while id still holds the resource id
   * it just searched for, so only the first absent view in this order is reported. For example,
   * with both ivInfo and tvName missing, ivInfo is checked first and is the one named.
   */
  @NonNull
  public static ItemExPickerCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bVerticalBar;
      // findChildViewById searches the subtrees under rootView and returns null when nothing has
      // this id. Its result takes the variable's type, so a match of an incompatible class fails
      // with ClassCastException instead of returning null.
      View bVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (bVerticalBar == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dotFilled;
      View dotFilled = ViewBindings.findChildViewById(rootView, id);
      if (dotFilled == null) {
        break missingId;
      }

      id = R.id.dotSpace;
      Space dotSpace = ViewBindings.findChildViewById(rootView, id);
      if (dotSpace == null) {
        break missingId;
      }

      id = R.id.exCompleteMarker;
      AppCompatImageView exCompleteMarker = ViewBindings.findChildViewById(rootView, id);
      if (exCompleteMarker == null) {
        break missingId;
      }

      id = R.id.exerciseInfo;
      ConstraintLayout exerciseInfo = ViewBindings.findChildViewById(rootView, id);
      if (exerciseInfo == null) {
        break missingId;
      }

      id = R.id.fakeSpace;
      View fakeSpace = ViewBindings.findChildViewById(rootView, id);
      if (fakeSpace == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivNote;
      AppCompatImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      // The primary and secondary groups each look up an assigned count, a count and a notation,
      // checked in the same order the constructor takes them.
      id = R.id.primaryAssignedCount;
      AppCompatTextView primaryAssignedCount = ViewBindings.findChildViewById(rootView, id);
      if (primaryAssignedCount == null) {
        break missingId;
      }

      id = R.id.primaryCount;
      AppCompatTextView primaryCount = ViewBindings.findChildViewById(rootView, id);
      if (primaryCount == null) {
        break missingId;
      }

      id = R.id.primaryNotation;
      AppCompatTextView primaryNotation = ViewBindings.findChildViewById(rootView, id);
      if (primaryNotation == null) {
        break missingId;
      }

      id = R.id.roundCount;
      AppCompatTextView roundCount = ViewBindings.findChildViewById(rootView, id);
      if (roundCount == null) {
        break missingId;
      }

      id = R.id.roundCountDot;
      View roundCountDot = ViewBindings.findChildViewById(rootView, id);
      if (roundCountDot == null) {
        break missingId;
      }

      id = R.id.roundCountNotation;
      AppCompatTextView roundCountNotation = ViewBindings.findChildViewById(rootView, id);
      if (roundCountNotation == null) {
        break missingId;
      }

      id = R.id.secondaryAssignedCount;
      AppCompatTextView secondaryAssignedCount = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAssignedCount == null) {
        break missingId;
      }

      id = R.id.secondaryCount;
      AppCompatTextView secondaryCount = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCount == null) {
        break missingId;
      }

      id = R.id.secondaryNotation;
      AppCompatTextView secondaryNotation = ViewBindings.findChildViewById(rootView, id);
      if (secondaryNotation == null) {
        break missingId;
      }

      id = R.id.setContainer;
      ConstraintLayout setContainer = ViewBindings.findChildViewById(rootView, id);
      if (setContainer == null) {
        break missingId;
      }

      id = R.id.tVerticalBar;
      View tVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (tVerticalBar == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSetTagText;
      AppCompatTextView tvSetTagText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTagText == null) {
        break missingId;
      }

      id = R.id.tvSetText;
      AppCompatTextView tvSetText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetText == null) {
        break missingId;
      }

      id = R.id.tvSetValueText;
      AppCompatTextView tvSetValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetValueText == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root of another class passes the
      // missing-view checks and then fails here with ClassCastException.
      return new ItemExPickerCellBinding((ConstraintLayout) rootView, bVerticalBar, dot, dotFilled,
          dotSpace, exCompleteMarker, exerciseInfo, fakeSpace, ivInfo, ivNote,
          primaryAssignedCount, primaryCount, primaryNotation, roundCount, roundCountDot,
          roundCountNotation, secondaryAssignedCount, secondaryCount, secondaryNotation,
          setContainer, tVerticalBar, tvDuration, tvName, tvSetTagText, tvSetText, tvSetValueText,
          vVerticalBar);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the message names the view. It throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps the @NonNull promise on bind and
    // on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
