/*
 * Inflates or wraps the live-workout layout and exposes each required child view as a typed final
 * field, so callers can reach them without repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind. bind resolves every child by ID in a fixed order and passes them all
 * to the private constructor. If any lookup comes back null, bind stops there and throws with the
 * resource name of the missing ID, so a returned instance has every field filled. The root must be
 * a ConstraintLayout, and that same object is exposed both through getRoot and through the
 * constraintLayout field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDProgressBar;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the view references never change after construction even though the views themselves stay
 * mutable.
 */
public final class FragmentLiveWorkoutBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; it is the same object held in
   * constraintLayout, because bind casts the root instead of looking up a child for that field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout amrapContainer;

  @NonNull
  public final AppCompatImageView blurImageBg;

  @NonNull
  public final RealtimeBlurView blurImageBgView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Holds the root itself, not a child: bind fills it by casting rootView, so this field and
   * getRoot always refer to one object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerLineView;

  @NonNull
  public final AppCompatTextView dotView;

  @NonNull
  public final FrameLayout exPickerContainer;

  @NonNull
  public final ViewPager2 footerView;

  /**
   * Declared as a plain View, so any view class under the header_view ID satisfies the lookup;
   * callers that need a subtype must cast.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final AppCompatImageView headerViewBg;

  @NonNull
  public final FDButton ivEdit;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final FDButton ivListMenu;

  @NonNull
  public final View lineView;

  @NonNull
  public final FrameLayout loggingContainer;

  @NonNull
  public final AppCompatTextView nextExercise;

  @NonNull
  public final FDButton nextExerciseBtn;

  @NonNull
  public final AppCompatTextView nextExerciseRepsCount;

  @NonNull
  public final AppCompatTextView nextExerciseRepsText;

  @NonNull
  public final ConstraintLayout nextExerciseView;

  @NonNull
  public final AppCompatTextView nextFakeText;

  @NonNull
  public final AppCompatTextView nextRepCount;

  @NonNull
  public final AppCompatTextView nextRepText;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final FDButton pause;

  @NonNull
  public final View pbInitView;

  @NonNull
  public final AppCompatImageView prevExerciseBtn;

  @NonNull
  public final AppCompatTextView primaryNextWt;

  @NonNull
  public final AppCompatTextView secondaryNextWt;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final AppCompatTextView tvAmrap;

  @NonNull
  public final AppCompatTextView tvAmrapTime;

  @NonNull
  public final AppCompatTextView tvCompleteText;

  @NonNull
  public final FDProgressBar videoProgress;

  @NonNull
  public final ViewPager2 workoutPager;

  /**
   * Receives views that bind has already resolved and null-checked, and only stores them with no
   * lookups of its own; the argument order here must match the order of the call at the end of
   * bind.
   */
  private FragmentLiveWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout amrapContainer, @NonNull AppCompatImageView blurImageBg,
      @NonNull RealtimeBlurView blurImageBgView, @NonNull Barrier bottomBarrier,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout constraintLayout,
      @NonNull View dividerLineView, @NonNull AppCompatTextView dotView,
      @NonNull FrameLayout exPickerContainer, @NonNull ViewPager2 footerView,
      @NonNull View headerView, @NonNull AppCompatImageView headerViewBg, @NonNull FDButton ivEdit,
      @NonNull AppCompatImageView ivInfo, @NonNull FDButton ivListMenu, @NonNull View lineView,
      @NonNull FrameLayout loggingContainer, @NonNull AppCompatTextView nextExercise,
      @NonNull FDButton nextExerciseBtn, @NonNull AppCompatTextView nextExerciseRepsCount,
      @NonNull AppCompatTextView nextExerciseRepsText, @NonNull ConstraintLayout nextExerciseView,
      @NonNull AppCompatTextView nextFakeText, @NonNull AppCompatTextView nextRepCount,
      @NonNull AppCompatTextView nextRepText, @NonNull FrameLayout overlayContainer,
      @NonNull FDButton pause, @NonNull View pbInitView, @NonNull AppCompatImageView prevExerciseBtn,
      @NonNull AppCompatTextView primaryNextWt, @NonNull AppCompatTextView secondaryNextWt,
      @NonNull Space space1, @NonNull Space spaceHeader, @NonNull AppCompatTextView tvAmrap,
      @NonNull AppCompatTextView tvAmrapTime, @NonNull AppCompatTextView tvCompleteText,
      @NonNull FDProgressBar videoProgress, @NonNull ViewPager2 workoutPager) {
    this.rootView = rootView;
    this.amrapContainer = amrapContainer;
    this.blurImageBg = blurImageBg;
    this.blurImageBgView = blurImageBgView;
    this.bottomBarrier = bottomBarrier;
    this.chronometer = chronometer;
    this.constraintLayout = constraintLayout;
    this.dividerLineView = dividerLineView;
    this.dotView = dotView;
    this.exPickerContainer = exPickerContainer;
    this.footerView = footerView;
    this.headerView = headerView;
    this.headerViewBg = headerViewBg;
    this.ivEdit = ivEdit;
    this.ivInfo = ivInfo;
    this.ivListMenu = ivListMenu;
    this.lineView = lineView;
    this.loggingContainer = loggingContainer;
    this.nextExercise = nextExercise;
    this.nextExerciseBtn = nextExerciseBtn;
    this.nextExerciseRepsCount = nextExerciseRepsCount;
    this.nextExerciseRepsText = nextExerciseRepsText;
    this.nextExerciseView = nextExerciseView;
    this.nextFakeText = nextFakeText;
    this.nextRepCount = nextRepCount;
    this.nextRepText = nextRepText;
    this.overlayContainer = overlayContainer;
    this.pause = pause;
    this.pbInitView = pbInitView;
    this.prevExerciseBtn = prevExerciseBtn;
    this.primaryNextWt = primaryNextWt;
    this.secondaryNextWt = secondaryNextWt;
    this.space1 = space1;
    this.spaceHeader = spaceHeader;
    this.tvAmrap = tvAmrap;
    this.tvAmrapTime = tvAmrapTime;
    this.tvCompleteText = tvCompleteText;
    this.videoProgress = videoProgress;
    this.workoutPager = workoutPager;
  }

  /**
   * Fulfils ViewBinding by returning the root, with the return type narrowed to ConstraintLayout
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attaching; with no parent, the
   * root's layout attributes are not turned into layout params until it is added to a container.
   */
  @NonNull
  public static FragmentLiveWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must be non-null,
   * because it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentLiveWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent can still supply matching layout params.
    View root = inflater.inflate(R.layout.fragment_live_workout, parent, false);
    if (attachToParent) {
      // Adding the root by hand keeps the inflated root, not the parent, as the view handed to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and throws if one is absent. Each assignment from
   * findChildViewById also casts to the declared type, so a view of the wrong class under a
   * correct ID fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static FragmentLiveWorkoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it. id is
    // set before each lookup, so on a break it holds the ID that was not found. Lookups run in
    // field order, so when several views are absent only the first is reported; for example, if
    // both chronometer and pause are missing, the message names chronometer.
    missingId: {
      // findChildViewById searches the root's descendants rather than the root itself, so the root
      // can never satisfy any of these IDs.
      id = R.id.amrapContainer;
      ConstraintLayout amrapContainer = ViewBindings.findChildViewById(rootView, id);
      if (amrapContainer == null) {
        break missingId;
      }

      id = R.id.blurImageBg;
      AppCompatImageView blurImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBg == null) {
        break missingId;
      }

      id = R.id.blurImageBgView;
      RealtimeBlurView blurImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBgView == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // No lookup and no id update happen here: the root is cast and reused, so a root of another
      // class fails on this line with ClassCastException instead of a missing-ID report.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.dividerLineView;
      View dividerLineView = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView == null) {
        break missingId;
      }

      id = R.id.dotView;
      AppCompatTextView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.exPickerContainer;
      FrameLayout exPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (exPickerContainer == null) {
        break missingId;
      }

      id = R.id.footerView;
      ViewPager2 footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The resource is named header_view while the field is headerView; the lookup goes by the
      // resource name.
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.headerViewBg;
      AppCompatImageView headerViewBg = ViewBindings.findChildViewById(rootView, id);
      if (headerViewBg == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      FDButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivListMenu;
      FDButton ivListMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivListMenu == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The resource is named logging_container while the field is loggingContainer.
      id = R.id.logging_container;
      FrameLayout loggingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggingContainer == null) {
        break missingId;
      }

      id = R.id.nextExercise;
      AppCompatTextView nextExercise = ViewBindings.findChildViewById(rootView, id);
      if (nextExercise == null) {
        break missingId;
      }

      id = R.id.nextExerciseBtn;
      FDButton nextExerciseBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseBtn == null) {
        break missingId;
      }

      id = R.id.nextExerciseRepsCount;
      AppCompatTextView nextExerciseRepsCount = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseRepsCount == null) {
        break missingId;
      }

      id = R.id.nextExerciseRepsText;
      AppCompatTextView nextExerciseRepsText = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseRepsText == null) {
        break missingId;
      }

      id = R.id.nextExerciseView;
      ConstraintLayout nextExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseView == null) {
        break missingId;
      }

      id = R.id.nextFakeText;
      AppCompatTextView nextFakeText = ViewBindings.findChildViewById(rootView, id);
      if (nextFakeText == null) {
        break missingId;
      }

      id = R.id.nextRepCount;
      AppCompatTextView nextRepCount = ViewBindings.findChildViewById(rootView, id);
      if (nextRepCount == null) {
        break missingId;
      }

      id = R.id.nextRepText;
      AppCompatTextView nextRepText = ViewBindings.findChildViewById(rootView, id);
      if (nextRepText == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.pause;
      FDButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.pbInitView;
      View pbInitView = ViewBindings.findChildViewById(rootView, id);
      if (pbInitView == null) {
        break missingId;
      }

      id = R.id.prevExerciseBtn;
      AppCompatImageView prevExerciseBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevExerciseBtn == null) {
        break missingId;
      }

      id = R.id.primaryNextWt;
      AppCompatTextView primaryNextWt = ViewBindings.findChildViewById(rootView, id);
      if (primaryNextWt == null) {
        break missingId;
      }

      id = R.id.secondaryNextWt;
      AppCompatTextView secondaryNextWt = ViewBindings.findChildViewById(rootView, id);
      if (secondaryNextWt == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.spaceHeader;
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.tvAmrap;
      AppCompatTextView tvAmrap = ViewBindings.findChildViewById(rootView, id);
      if (tvAmrap == null) {
        break missingId;
      }

      id = R.id.tvAmrapTime;
      AppCompatTextView tvAmrapTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAmrapTime == null) {
        break missingId;
      }

      id = R.id.tvCompleteText;
      AppCompatTextView tvCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteText == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      FDProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.workoutPager;
      ViewPager2 workoutPager = ViewBindings.findChildViewById(rootView, id);
      if (workoutPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each argument is non-null; the root is
      // passed twice, once as rootView and once as constraintLayout.
      return new FragmentLiveWorkoutBinding((ConstraintLayout) rootView, amrapContainer,
          blurImageBg, blurImageBgView, bottomBarrier, chronometer, constraintLayout, dividerLineView,
          dotView, exPickerContainer, footerView, headerView, headerViewBg, ivEdit, ivInfo,
          ivListMenu, lineView, loggingContainer, nextExercise, nextExerciseBtn,
          nextExerciseRepsCount, nextExerciseRepsText, nextExerciseView, nextFakeText, nextRepCount,
          nextRepText, overlayContainer, pause, pbInitView, prevExerciseBtn, primaryNextWt,
          secondaryNextWt, space1, spaceHeader, tvAmrap, tvAmrapTime, tvCompleteText, videoProgress,
          workoutPager);
    }
    // Reached only through a break, so id names the missing view; getResourceName expands it to
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing chronometer gives a message ending in id/chronometer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
