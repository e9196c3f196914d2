/*
 * Holds typed references to the views of the fragment_home_progress layout so callers can reach
 * them without repeated lookups. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from bind directly on a view that is already inflated. bind looks up
 * each required id in a fixed order inside one labeled block, and the first lookup that returns
 * null jumps to a single error path that names that id. The included layout_error_onboarding view
 * is wrapped in its own LayoutExProgressOnboardingErrorBinding before the instance is built. All
 * fields are final and set once, so the binding reflects the view tree as it was when bind ran.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomeProgressBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout only after every
   * lookup has succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierMeasurementAction;

  @NonNull
  public final Barrier barrierRvMeasurement;

  @NonNull
  public final FDButton btnExercise;

  @NonNull
  public final FDButton btnImageComparison;

  @NonNull
  public final FDButton btnMeasurementAdd;

  @NonNull
  public final FDButton btnMeasurementTarget;

  @NonNull
  public final FDButton btnShareProgress;

  @NonNull
  public final ConstraintLayout clCheckInHeader;

  @NonNull
  public final MaterialCardView cvCheckIn;

  @NonNull
  public final ConstraintLayout cvHeaderText;

  @NonNull
  public final View dividerExercise;

  @NonNull
  public final View dividerMeasurement;

  /**
   * This field is a nested binding, not a View. The included layout's own views are reached
   * through it, and its root is available through its getRoot.
   */
  @NonNull
  public final LayoutExProgressOnboardingErrorBinding layoutErrorOnboarding;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final RecyclerView rvExercise;

  @NonNull
  public final RecyclerView rvMeasurements;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final AppCompatTextView tvCheckIn;

  @NonNull
  public final AppCompatTextView tvCheckInLabel;

  @NonNull
  public final AppCompatTextView tvDueIn;

  @NonNull
  public final AppCompatTextView tvExerciseLabel;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  @NonNull
  public final AppCompatTextView tvMeasurementLabel;

  @NonNull
  public final AppCompatTextView tvOverdue;

  private FragmentHomeProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrierMeasurementAction, @NonNull Barrier barrierRvMeasurement,
      @NonNull FDButton btnExercise, @NonNull FDButton btnImageComparison,
      @NonNull FDButton btnMeasurementAdd, @NonNull FDButton btnMeasurementTarget,
      @NonNull FDButton btnShareProgress, @NonNull ConstraintLayout clCheckInHeader,
      @NonNull MaterialCardView cvCheckIn, @NonNull ConstraintLayout cvHeaderText,
      @NonNull View dividerExercise, @NonNull View dividerMeasurement,
      @NonNull LayoutExProgressOnboardingErrorBinding layoutErrorOnboarding,
      @NonNull ConstraintLayout layoutParent, @NonNull RecyclerView rvExercise,
      @NonNull RecyclerView rvMeasurements, @NonNull RecyclerView rvProgress,
      @NonNull NestedScrollView scrollview, @NonNull AppCompatTextView tvCheckIn,
      @NonNull AppCompatTextView tvCheckInLabel, @NonNull AppCompatTextView tvDueIn,
      @NonNull AppCompatTextView tvExerciseLabel, @NonNull AppCompatTextView tvHeaderText,
      @NonNull AppCompatTextView tvMeasurementLabel, @NonNull AppCompatTextView tvOverdue) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrierMeasurementAction = barrierMeasurementAction;
    this.barrierRvMeasurement = barrierRvMeasurement;
    this.btnExercise = btnExercise;
    this.btnImageComparison = btnImageComparison;
    this.btnMeasurementAdd = btnMeasurementAdd;
    this.btnMeasurementTarget = btnMeasurementTarget;
    this.btnShareProgress = btnShareProgress;
    this.clCheckInHeader = clCheckInHeader;
    this.cvCheckIn = cvCheckIn;
    this.cvHeaderText = cvHeaderText;
    this.dividerExercise = dividerExercise;
    this.dividerMeasurement = dividerMeasurement;
    this.layoutErrorOnboarding = layoutErrorOnboarding;
    this.layoutParent = layoutParent;
    this.rvExercise = rvExercise;
    this.rvMeasurements = rvMeasurements;
    this.rvProgress = rvProgress;
    this.scrollview = scrollview;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckInLabel = tvCheckInLabel;
    this.tvDueIn = tvDueIn;
    this.tvExerciseLabel = tvExerciseLabel;
    this.tvHeaderText = tvHeaderText;
    this.tvMeasurementLabel = tvMeasurementLabel;
    this.tvOverdue = tvOverdue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root receives no layout params from a parent. Callers that
    // need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, and the root is added by hand below. The
    // parent is still passed so the inflater can build the root's layout params from it. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path is used whether or not the root was added to a parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeProgressBinding bind(@NonNull View rootView) {
    // Each step reassigns this to the id it is about to look up, so after a break it still holds
    // the id of the view that was missing.
    int id;
    // Any break skips the constructor call and falls through to the throw after the block. The
    // only normal exit is the return at its end.
    missingId: {
      id = R.id.barrier;
      // findChildViewById returns null instead of throwing when the id is absent below rootView.
      // Its generic result takes the type of the variable it is assigned to, so a view of a
      // different class under this id raises ClassCastException at this assignment.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_measurement_action;
      Barrier barrierMeasurementAction = ViewBindings.findChildViewById(rootView, id);
      if (barrierMeasurementAction == null) {
        break missingId;
      }

      id = R.id.barrier_rv_measurement;
      Barrier barrierRvMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (barrierRvMeasurement == null) {
        break missingId;
      }

      id = R.id.btnExercise;
      FDButton btnExercise = ViewBindings.findChildViewById(rootView, id);
      if (btnExercise == null) {
        break missingId;
      }

      id = R.id.btnImageComparison;
      FDButton btnImageComparison = ViewBindings.findChildViewById(rootView, id);
      if (btnImageComparison == null) {
        break missingId;
      }

      id = R.id.btnMeasurementAdd;
      // Worked example: if the layout lacks btnMeasurementAdd, id equals R.id.btnMeasurementAdd
      // when this break runs. The three barriers and the first two buttons already found are
      // discarded, and the error message names btnMeasurementAdd. If two views are missing, only
      // the one checked earlier in this order is reported.
      FDButton btnMeasurementAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasurementAdd == null) {
        break missingId;
      }

      id = R.id.btnMeasurementTarget;
      FDButton btnMeasurementTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasurementTarget == null) {
        break missingId;
      }

      id = R.id.btnShareProgress;
      FDButton btnShareProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnShareProgress == null) {
        break missingId;
      }

      id = R.id.cl_check_in_header;
      ConstraintLayout clCheckInHeader = ViewBindings.findChildViewById(rootView, id);
      if (clCheckInHeader == null) {
        break missingId;
      }

      id = R.id.cvCheckIn;
      MaterialCardView cvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (cvCheckIn == null) {
        break missingId;
      }

      id = R.id.cvHeaderText;
      ConstraintLayout cvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (cvHeaderText == null) {
        break missingId;
      }

      id = R.id.divider_exercise;
      View dividerExercise = ViewBindings.findChildViewById(rootView, id);
      if (dividerExercise == null) {
        break missingId;
      }

      id = R.id.divider_measurement;
      View dividerMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (dividerMeasurement == null) {
        break missingId;
      }

      id = R.id.layout_error_onboarding;
      View layoutErrorOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorOnboarding == null) {
        break missingId;
      }
      // The included layout is bound through its own bind. A view missing inside it throws from
      // that call, before any of the lookups below run.
      LayoutExProgressOnboardingErrorBinding binding_layoutErrorOnboarding = LayoutExProgressOnboardingErrorBinding.bind(layoutErrorOnboarding);

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.rv_exercise;
      RecyclerView rvExercise = ViewBindings.findChildViewById(rootView, id);
      if (rvExercise == null) {
        break missingId;
      }

      id = R.id.rv_measurements;
      RecyclerView rvMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (rvMeasurements == null) {
        break missingId;
      }

      id = R.id.rvProgress;
      RecyclerView rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      AppCompatTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvCheckInLabel;
      AppCompatTextView tvCheckInLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInLabel == null) {
        break missingId;
      }

      id = R.id.tv_due_in;
      AppCompatTextView tvDueIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDueIn == null) {
        break missingId;
      }

      id = R.id.tv_exercise_label;
      AppCompatTextView tvExerciseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseLabel == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      AppCompatTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvMeasurementLabel;
      AppCompatTextView tvMeasurementLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementLabel == null) {
        break missingId;
      }

      id = R.id.tv_overdue;
      AppCompatTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      // This line is reached only when all 26 lookups returned non-null views. The arguments must
      // follow the constructor's parameter order, so swapping two views of the same type here
      // would compile but bind the wrong widget.
      return new FragmentHomeProgressBinding((ConstraintLayout) rootView, barrier,
          barrierMeasurementAction, barrierRvMeasurement, btnExercise, btnImageComparison,
          btnMeasurementAdd, btnMeasurementTarget, btnShareProgress, clCheckInHeader, cvCheckIn,
          cvHeaderText, dividerExercise, dividerMeasurement, binding_layoutErrorOnboarding,
          layoutParent, rvExercise, rvMeasurements, rvProgress, scrollview, tvCheckIn,
          tvCheckInLabel, tvDueIn, tvExerciseLabel, tvHeaderText, tvMeasurementLabel, tvOverdue);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind or inflate without a throws clause.
    // A partially filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
