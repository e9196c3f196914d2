/*
 * Gives typed access to the views of R.layout.fragment_weight_rep_log. Both inflate overloads
 * inflate the layout and end in bind. bind finds each required child under the root by id, in a
 * fixed order, and passes them all to the private constructor, which stores them in final fields.
 * The root must be a ConstraintLayout and is reused as loggingParent rather than looked up. The
 * first missing child stops bind, which throws a NullPointerException carrying that view's
 * resource name, so no partly filled binding is ever returned.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FDEditText;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.TwoPartEditText;
import com.weigan.loopview.LoopView;

public final class FragmentWeightRepLogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root view itself into both this field and
   * loggingParent, so the two always refer to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final. For any instance bind returns, each one is non-null, because bind
   * reaches the constructor only after each lookup succeeded, so callers can read these views
   * directly without null checks.
   */
  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView blurredBg;

  @NonNull
  public final FDEditText etTracker1st;

  @NonNull
  public final FDEditText etTracker2nd;

  @NonNull
  public final AppCompatTextView exerciseName;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final ConstraintLayout logKeyboardContainer;

  @NonNull
  public final ConstraintLayout logSpinnerContainer;

  /**
   * Not found by a child lookup: bind fills it with the root view, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout loggingParent;

  /**
   * Each of the four LoopView fields has its own id and its own lookup in bind, so the binding
   * fails if any single one of them is absent from the layout.
   */
  @NonNull
  public final LoopView lvTracker1stDigit0th;

  @NonNull
  public final LoopView lvTracker1stDigit1st;

  @NonNull
  public final LoopView lvTracker2ndDigit0th;

  @NonNull
  public final LoopView lvTracker2ndDigit1st;

  @NonNull
  public final View markerView;

  @NonNull
  public final FDButton openKeyboardIv;

  @NonNull
  public final FDButton skip;

  @NonNull
  public final FrameLayout skipContainer;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space spaceVariable1;

  @NonNull
  public final ConstraintLayout tracker1stKeyboardContainer;

  @NonNull
  public final LinearLayout tracker1stPickerContainer;

  @NonNull
  public final ConstraintLayout tracker2ndKeyboardContainer;

  @NonNull
  public final LinearLayout tracker2ndPickerContainer;

  @NonNull
  public final AppCompatTextView tvSeparatorPrimary;

  @NonNull
  public final AppCompatTextView tvSeparatorSecondary;

  @NonNull
  public final AppCompatTextView tvSetCountPrefix;

  @NonNull
  public final AppCompatTextView tvSetCountSuffix;

  @NonNull
  public final AppCompatTextView tvSetText;

  @NonNull
  public final AppCompatTextView tvTracker1stEtSuffix;

  @NonNull
  public final AppCompatTextView tvTracker1stNotation;

  @NonNull
  public final AppCompatTextView tvTracker2ndEtSuffix;

  @NonNull
  public final AppCompatTextView tvTracker2ndNotation;

  @NonNull
  public final TwoPartEditText twoPartEtTracker1st;

  @NonNull
  public final TwoPartEditText twoPartEtTracker2nd;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * constructor itself only stores references and does no lookup or validation.
   */
  private FragmentWeightRepLogBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull AppCompatImageView blurredBg, @NonNull FDEditText etTracker1st,
      @NonNull FDEditText etTracker2nd, @NonNull AppCompatTextView exerciseName,
      @NonNull FDButton ivClose, @NonNull ConstraintLayout logKeyboardContainer,
      @NonNull ConstraintLayout logSpinnerContainer, @NonNull ConstraintLayout loggingParent,
      @NonNull LoopView lvTracker1stDigit0th, @NonNull LoopView lvTracker1stDigit1st,
      @NonNull LoopView lvTracker2ndDigit0th, @NonNull LoopView lvTracker2ndDigit1st,
      @NonNull View markerView, @NonNull FDButton openKeyboardIv, @NonNull FDButton skip,
      @NonNull FrameLayout skipContainer, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space spaceVariable1, @NonNull ConstraintLayout tracker1stKeyboardContainer,
      @NonNull LinearLayout tracker1stPickerContainer,
      @NonNull ConstraintLayout tracker2ndKeyboardContainer,
      @NonNull LinearLayout tracker2ndPickerContainer,
      @NonNull AppCompatTextView tvSeparatorPrimary,
      @NonNull AppCompatTextView tvSeparatorSecondary,
      @NonNull AppCompatTextView tvSetCountPrefix, @NonNull AppCompatTextView tvSetCountSuffix,
      @NonNull AppCompatTextView tvSetText, @NonNull AppCompatTextView tvTracker1stEtSuffix,
      @NonNull AppCompatTextView tvTracker1stNotation,
      @NonNull AppCompatTextView tvTracker2ndEtSuffix,
      @NonNull AppCompatTextView tvTracker2ndNotation,
      @NonNull TwoPartEditText twoPartEtTracker1st, @NonNull TwoPartEditText twoPartEtTracker2nd) {
    this.rootView = rootView;
    this.background = background;
    this.blurredBg = blurredBg;
    this.etTracker1st = etTracker1st;
    this.etTracker2nd = etTracker2nd;
    this.exerciseName = exerciseName;
    this.ivClose = ivClose;
    this.logKeyboardContainer = logKeyboardContainer;
    this.logSpinnerContainer = logSpinnerContainer;
    this.loggingParent = loggingParent;
    this.lvTracker1stDigit0th = lvTracker1stDigit0th;
    this.lvTracker1stDigit1st = lvTracker1stDigit1st;
    this.lvTracker2ndDigit0th = lvTracker2ndDigit0th;
    this.lvTracker2ndDigit1st = lvTracker2ndDigit1st;
    this.markerView = markerView;
    this.openKeyboardIv = openKeyboardIv;
    this.skip = skip;
    this.skipContainer = skipContainer;
    this.space3 = space3;
    this.space4 = space4;
    this.spaceVariable1 = spaceVariable1;
    this.tracker1stKeyboardContainer = tracker1stKeyboardContainer;
    this.tracker1stPickerContainer = tracker1stPickerContainer;
    this.tracker2ndKeyboardContainer = tracker2ndKeyboardContainer;
    this.tracker2ndPickerContainer = tracker2ndPickerContainer;
    this.tvSeparatorPrimary = tvSeparatorPrimary;
    this.tvSeparatorSecondary = tvSeparatorSecondary;
    this.tvSetCountPrefix = tvSetCountPrefix;
    this.tvSetCountSuffix = tvSetCountSuffix;
    this.tvSetText = tvSetText;
    this.tvTracker1stEtSuffix = tvTracker1stEtSuffix;
    this.tvTracker1stNotation = tvTracker1stNotation;
    this.tvTracker2ndEtSuffix = tvTracker2ndEtSuffix;
    this.tvTracker2ndNotation = tvTracker2ndNotation;
    this.twoPartEtTracker1st = twoPartEtTracker1st;
    this.twoPartEtTracker2nd = twoPartEtTracker2nd;
  }

  /**
   * Fulfils ViewBinding by returning the stored root, the top of the bound hierarchy and the view
   * a caller must attach when inflate was given no parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root receives no
   * layout params from a parent and the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentWeightRepLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightRepLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater only so it can build the root's layout params.
    // attachToRoot is always false here, so the inflated root, not the parent, comes back and
    // reaches bind; attaching is done by hand below.
    View view = inflater.inflate(R.layout.fragment_weight_rep_log, parent, false);
    // attachToParent true requires a non-null parent: with null, parent.addView throws a
    // NullPointerException before any binding is tried.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after addView, so if a required child is missing, the exception is thrown while
    // the root already sits inside the parent.
    return bind(view);
  }

  /**
   * Accepts a root inflated anywhere, checks that it holds every required child, and returns a
   * binding over it. It makes 34 child lookups plus a cast of the root, and throws rather than
   * return a binding with any view absent.
   */
  @NonNull
  public static FragmentWeightRepLogBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only that id is reported. If
    // skip and space3 are both absent, the message names skip, and space3 is never looked up.
    missingId: {
      // id is set before each lookup, so at any break it already holds the id of the view that was
      // not found.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.blurredBg;
      // findChildViewById returns whatever view carries the id, typed to the variable, so a view
      // of another class fails this assignment with ClassCastException instead of reaching the
      // null check.
      AppCompatImageView blurredBg = ViewBindings.findChildViewById(rootView, id);
      if (blurredBg == null) {
        break missingId;
      }

      id = R.id.etTracker1st;
      FDEditText etTracker1st = ViewBindings.findChildViewById(rootView, id);
      if (etTracker1st == null) {
        break missingId;
      }

      id = R.id.etTracker2nd;
      FDEditText etTracker2nd = ViewBindings.findChildViewById(rootView, id);
      if (etTracker2nd == null) {
        break missingId;
      }

      id = R.id.exerciseName;
      AppCompatTextView exerciseName = ViewBindings.findChildViewById(rootView, id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.logKeyboardContainer;
      ConstraintLayout logKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (logKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.logSpinnerContainer;
      ConstraintLayout logSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (logSpinnerContainer == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as loggingParent, so it is cast directly. A root
      // that is not a ConstraintLayout throws ClassCastException at this point, before the
      // remaining lookups run.
      ConstraintLayout loggingParent = (ConstraintLayout) rootView;

      id = R.id.lvTracker1stDigit0th;
      LoopView lvTracker1stDigit0th = ViewBindings.findChildViewById(rootView, id);
      if (lvTracker1stDigit0th == null) {
        break missingId;
      }

      id = R.id.lvTracker1stDigit1st;
      LoopView lvTracker1stDigit1st = ViewBindings.findChildViewById(rootView, id);
      if (lvTracker1stDigit1st == null) {
        break missingId;
      }

      id = R.id.lvTracker2ndDigit0th;
      LoopView lvTracker2ndDigit0th = ViewBindings.findChildViewById(rootView, id);
      if (lvTracker2ndDigit0th == null) {
        break missingId;
      }

      id = R.id.lvTracker2ndDigit1st;
      LoopView lvTracker2ndDigit1st = ViewBindings.findChildViewById(rootView, id);
      if (lvTracker2ndDigit1st == null) {
        break missingId;
      }

      id = R.id.markerView;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.openKeyboardIv;
      FDButton openKeyboardIv = ViewBindings.findChildViewById(rootView, id);
      if (openKeyboardIv == null) {
        break missingId;
      }

      id = R.id.skip;
      FDButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.skipContainer;
      FrameLayout skipContainer = ViewBindings.findChildViewById(rootView, id);
      if (skipContainer == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.spaceVariable1;
      Space spaceVariable1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceVariable1 == null) {
        break missingId;
      }

      id = R.id.tracker1stKeyboardContainer;
      ConstraintLayout tracker1stKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (tracker1stKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.tracker1stPickerContainer;
      LinearLayout tracker1stPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tracker1stPickerContainer == null) {
        break missingId;
      }

      id = R.id.tracker2ndKeyboardContainer;
      ConstraintLayout tracker2ndKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (tracker2ndKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.tracker2ndPickerContainer;
      LinearLayout tracker2ndPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tracker2ndPickerContainer == null) {
        break missingId;
      }

      id = R.id.tvSeparatorPrimary;
      AppCompatTextView tvSeparatorPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatorPrimary == null) {
        break missingId;
      }

      id = R.id.tvSeparatorSecondary;
      AppCompatTextView tvSeparatorSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatorSecondary == null) {
        break missingId;
      }

      id = R.id.tvSetCountPrefix;
      AppCompatTextView tvSetCountPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCountPrefix == null) {
        break missingId;
      }

      id = R.id.tvSetCountSuffix;
      AppCompatTextView tvSetCountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCountSuffix == null) {
        break missingId;
      }

      id = R.id.tvSetText;
      AppCompatTextView tvSetText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetText == null) {
        break missingId;
      }

      id = R.id.tvTracker1stEtSuffix;
      AppCompatTextView tvTracker1stEtSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvTracker1stEtSuffix == null) {
        break missingId;
      }

      id = R.id.tvTracker1stNotation;
      AppCompatTextView tvTracker1stNotation = ViewBindings.findChildViewById(rootView, id);
      if (tvTracker1stNotation == null) {
        break missingId;
      }

      id = R.id.tvTracker2ndEtSuffix;
      AppCompatTextView tvTracker2ndEtSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvTracker2ndEtSuffix == null) {
        break missingId;
      }

      id = R.id.tvTracker2ndNotation;
      AppCompatTextView tvTracker2ndNotation = ViewBindings.findChildViewById(rootView, id);
      if (tvTracker2ndNotation == null) {
        break missingId;
      }

      // The two TwoPartEditText views are the last lookups, so a layout missing only one of them
      // passes every check above before failing here.
      id = R.id.twoPartEtTracker1st;
      TwoPartEditText twoPartEtTracker1st = ViewBindings.findChildViewById(rootView, id);
      if (twoPartEtTracker1st == null) {
        break missingId;
      }

      id = R.id.twoPartEtTracker2nd;
      TwoPartEditText twoPartEtTracker2nd = ViewBindings.findChildViewById(rootView, id);
      if (twoPartEtTracker2nd == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. rootView is cast once more for the private root
      // field, giving the same object already passed as loggingParent.
      return new FragmentWeightRepLogBinding((ConstraintLayout) rootView, background, blurredBg,
          etTracker1st, etTracker2nd, exerciseName, ivClose, logKeyboardContainer,
          logSpinnerContainer, loggingParent, lvTracker1stDigit0th, lvTracker1stDigit1st,
          lvTracker2ndDigit0th, lvTracker2ndDigit1st, markerView, openKeyboardIv, skip,
          skipContainer, space3, space4, spaceVariable1, tracker1stKeyboardContainer,
          tracker1stPickerContainer, tracker2ndKeyboardContainer, tracker2ndPickerContainer,
          tvSeparatorPrimary, tvSeparatorSecondary, tvSetCountPrefix, tvSetCountSuffix, tvSetText,
          tvTracker1stEtSuffix, tvTracker1stNotation, tvTracker2ndEtSuffix, tvTracker2ndNotation,
          twoPartEtTracker1st, twoPartEtTracker2nd);
    }
    // Converts the numeric id held at the break into its resource name, of the form
    // package:id/entry, so the message reads, for example, as a name ending in id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so callers of either inflate overload receive it too; no binding
    // is produced for a layout lacking any required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
