/*
 * Holds typed references to the many views of the weight_rep_log_bottom_dialog layout: several
 * ConstraintLayout containers, four LoopView wheels, edit texts, text labels, a Barrier and a
 * Group. inflate builds the tree from the layout and gives its root to bind; bind can also be
 * called on an already inflated tree. bind looks up each required child by id in a fixed order and
 * casts the root to ConstraintLayout. If a lookup fails, the labeled block is left early and a
 * NullPointerException names the first absent id. Fields are final and set once through the
 * private constructor.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.seltafen.fitness.ui.views.FDEditText;
import com.weigan.loopview.LoopView;

public final class WeightRepLogBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions itself against the edge of the views it references
   * and draws nothing; it is held so callers can reach it like any other child.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Declared as a plain View, so any view type carrying the bg_view id satisfies the lookup.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout logKeyboardContainer;

  @NonNull
  public final ConstraintLayout logSpinnerContainer;

  /**
   * The same object as rootView, exposed publicly under this name while getRoot returns the
   * private field.
   */
  @NonNull
  public final ConstraintLayout loggingParent;

  /**
   * The first of four LoopView fields from the com.weigan.loopview library; each is required, and
   * bind fails if any of them is absent from the layout.
   */
  @NonNull
  public final LoopView lvRep0thDigit;

  @NonNull
  public final LoopView lvRep1thDigit;

  @NonNull
  public final LoopView lvWt0thDigit;

  @NonNull
  public final LoopView lvWt1thDigit;

  @NonNull
  public final AppCompatImageView openKeyboardIv;

  @NonNull
  public final LinearLayout repPickerContainer;

  @NonNull
  public final AppCompatEditText repsEt;

  @NonNull
  public final AppCompatEditText repsEt0;

  /**
   * A ConstraintLayout Group; setting its visibility applies that visibility to every view it
   * references.
   */
  @NonNull
  public final Group repsEt0Group;

  @NonNull
  public final AppCompatTextView repsEtGap;

  @NonNull
  public final AppCompatTextView repsEtSuffix;

  @NonNull
  public final AppCompatTextView repsEtSuffix0;

  @NonNull
  public final ConstraintLayout repsLogKeyboardContainer;

  /**
   * Typed as TextView rather than AppCompatTextView, so the lookup accepts any TextView subclass
   * under the tv_done id.
   */
  @NonNull
  public final TextView tvDone;

  @NonNull
  public final AppCompatTextView tvEnterReps;

  @NonNull
  public final AppCompatTextView tvEnterReps0;

  @NonNull
  public final AppCompatTextView tvEnterWeights;

  @NonNull
  public final ConstraintLayout weightLogKeyboardContainer;

  @NonNull
  public final LinearLayout weightPickerContainer;

  /**
   * Typed as FDEditText from the ui.views package; a view of any other class under the weightsEt
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final FDEditText weightsEt;

  @NonNull
  public final AppCompatTextView weightsEtSuffix;

  private WeightRepLogBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View bgView,
      @NonNull ConstraintLayout logKeyboardContainer,
      @NonNull ConstraintLayout logSpinnerContainer, @NonNull ConstraintLayout loggingParent,
      @NonNull LoopView lvRep0thDigit, @NonNull LoopView lvRep1thDigit,
      @NonNull LoopView lvWt0thDigit, @NonNull LoopView lvWt1thDigit,
      @NonNull AppCompatImageView openKeyboardIv, @NonNull LinearLayout repPickerContainer,
      @NonNull AppCompatEditText repsEt, @NonNull AppCompatEditText repsEt0,
      @NonNull Group repsEt0Group, @NonNull AppCompatTextView repsEtGap,
      @NonNull AppCompatTextView repsEtSuffix, @NonNull AppCompatTextView repsEtSuffix0,
      @NonNull ConstraintLayout repsLogKeyboardContainer, @NonNull TextView tvDone,
      @NonNull AppCompatTextView tvEnterReps, @NonNull AppCompatTextView tvEnterReps0,
      @NonNull AppCompatTextView tvEnterWeights,
      @NonNull ConstraintLayout weightLogKeyboardContainer,
      @NonNull LinearLayout weightPickerContainer, @NonNull FDEditText weightsEt,
      @NonNull AppCompatTextView weightsEtSuffix) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bgView = bgView;
    this.logKeyboardContainer = logKeyboardContainer;
    this.logSpinnerContainer = logSpinnerContainer;
    this.loggingParent = loggingParent;
    this.lvRep0thDigit = lvRep0thDigit;
    this.lvRep1thDigit = lvRep1thDigit;
    this.lvWt0thDigit = lvWt0thDigit;
    this.lvWt1thDigit = lvWt1thDigit;
    this.openKeyboardIv = openKeyboardIv;
    this.repPickerContainer = repPickerContainer;
    this.repsEt = repsEt;
    this.repsEt0 = repsEt0;
    this.repsEt0Group = repsEt0Group;
    this.repsEtGap = repsEtGap;
    this.repsEtSuffix = repsEtSuffix;
    this.repsEtSuffix0 = repsEtSuffix0;
    this.repsLogKeyboardContainer = repsLogKeyboardContainer;
    this.tvDone = tvDone;
    this.tvEnterReps = tvEnterReps;
    this.tvEnterReps0 = tvEnterReps0;
    this.tvEnterWeights = tvEnterWeights;
    this.weightLogKeyboardContainer = weightLogKeyboardContainer;
    this.weightPickerContainer = weightPickerContainer;
    this.weightsEt = weightsEt;
    this.weightsEtSuffix = weightsEtSuffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightRepLogBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is left detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightRepLogBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false in every case, so the call returns the layout's own root;
    // attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weight_rep_log_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightRepLogBottomDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break out of the labeled block, it still holds
    // the id that was not found; with this order, an absent barrier is reported even if later
    // views are also absent.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById is generic, so this assignment casts the result to Barrier. A view of
      // another type under this id throws ClassCastException here rather than the missing-view
      // error, and the same holds for each typed lookup below.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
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

      // The root is cast here, after four lookups have succeeded; findChildViewById searches only
      // below the root, so the root cannot be found by id. A root that is not a ConstraintLayout
      // fails at this point with ClassCastException.
      ConstraintLayout loggingParent = (ConstraintLayout) rootView;

      id = R.id.lvRep0thDigit;
      LoopView lvRep0thDigit = ViewBindings.findChildViewById(rootView, id);
      if (lvRep0thDigit == null) {
        break missingId;
      }

      id = R.id.lvRep1thDigit;
      LoopView lvRep1thDigit = ViewBindings.findChildViewById(rootView, id);
      if (lvRep1thDigit == null) {
        break missingId;
      }

      id = R.id.lvWt0thDigit;
      LoopView lvWt0thDigit = ViewBindings.findChildViewById(rootView, id);
      if (lvWt0thDigit == null) {
        break missingId;
      }

      id = R.id.lvWt1thDigit;
      LoopView lvWt1thDigit = ViewBindings.findChildViewById(rootView, id);
      if (lvWt1thDigit == null) {
        break missingId;
      }

      id = R.id.openKeyboardIv;
      AppCompatImageView openKeyboardIv = ViewBindings.findChildViewById(rootView, id);
      if (openKeyboardIv == null) {
        break missingId;
      }

      // The picker containers are typed LinearLayout, unlike the ConstraintLayout keyboard
      // containers; a layout that changes either container's class must change the field type too.
      id = R.id.repPickerContainer;
      LinearLayout repPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (repPickerContainer == null) {
        break missingId;
      }

      id = R.id.repsEt;
      AppCompatEditText repsEt = ViewBindings.findChildViewById(rootView, id);
      if (repsEt == null) {
        break missingId;
      }

      id = R.id.repsEt0;
      AppCompatEditText repsEt0 = ViewBindings.findChildViewById(rootView, id);
      if (repsEt0 == null) {
        break missingId;
      }

      id = R.id.repsEt0Group;
      Group repsEt0Group = ViewBindings.findChildViewById(rootView, id);
      if (repsEt0Group == null) {
        break missingId;
      }

      id = R.id.repsEtGap;
      AppCompatTextView repsEtGap = ViewBindings.findChildViewById(rootView, id);
      if (repsEtGap == null) {
        break missingId;
      }

      id = R.id.repsEtSuffix;
      AppCompatTextView repsEtSuffix = ViewBindings.findChildViewById(rootView, id);
      if (repsEtSuffix == null) {
        break missingId;
      }

      id = R.id.repsEtSuffix0;
      AppCompatTextView repsEtSuffix0 = ViewBindings.findChildViewById(rootView, id);
      if (repsEtSuffix0 == null) {
        break missingId;
      }

      id = R.id.repsLogKeyboardContainer;
      ConstraintLayout repsLogKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (repsLogKeyboardContainer == null) {
        break missingId;
      }

      // Uses the same tv_done id constant as the wheel view layout; because the search is limited
      // to this root's subtree, the two layouts do not interfere.
      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvEnterReps;
      AppCompatTextView tvEnterReps = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterReps == null) {
        break missingId;
      }

      id = R.id.tvEnterReps0;
      AppCompatTextView tvEnterReps0 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterReps0 == null) {
        break missingId;
      }

      id = R.id.tvEnterWeights;
      AppCompatTextView tvEnterWeights = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterWeights == null) {
        break missingId;
      }

      id = R.id.weightLogKeyboardContainer;
      ConstraintLayout weightLogKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightLogKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.weightPickerContainer;
      LinearLayout weightPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerContainer == null) {
        break missingId;
      }

      id = R.id.weightsEt;
      FDEditText weightsEt = ViewBindings.findChildViewById(rootView, id);
      if (weightsEt == null) {
        break missingId;
      }

      id = R.id.weightsEtSuffix;
      AppCompatTextView weightsEtSuffix = ViewBindings.findChildViewById(rootView, id);
      if (weightsEtSuffix == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor's parameter order; several share a
      // type, so a swap would compile and assign views to the wrong fields.
      return new WeightRepLogBottomDialogBinding((ConstraintLayout) rootView, barrier, bgView,
          logKeyboardContainer, logSpinnerContainer, loggingParent, lvRep0thDigit, lvRep1thDigit,
          lvWt0thDigit, lvWt1thDigit, openKeyboardIv, repPickerContainer, repsEt, repsEt0,
          repsEt0Group, repsEtGap, repsEtSuffix, repsEtSuffix0, repsLogKeyboardContainer, tvDone,
          tvEnterReps, tvEnterReps0, tvEnterWeights, weightLogKeyboardContainer,
          weightPickerContainer, weightsEt, weightsEtSuffix);
    }
    // getResourceName turns the recorded id into a name like package:id/weightsEt, so the
    // exception names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
