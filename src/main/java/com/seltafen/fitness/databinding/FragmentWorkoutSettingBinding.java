/*
 * Binds the views of the workout settings layout to typed final fields, so callers reach the seven
 * switches, the close button and the scroll container without doing their own lookups. Callers
 * either use inflate, which builds the layout and passes its root to bind, or call bind directly
 * on a root they already hold. bind looks up every required child in a fixed order and builds an
 * instance only when all of them are found; otherwise it throws, naming the first missing id. The
 * instance holds no other state.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance is returned.
 */
public final class FragmentWorkoutSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind stores in cvWorkoutSetting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it and getRoot refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout cvWorkoutSetting;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final NestedScrollView nsvWoSetting;

  @NonNull
  public final SwitchCompat switchAutoJump;

  @NonNull
  public final SwitchCompat switchExerciseDing;

  @NonNull
  public final SwitchCompat switchExercisePrepTime;

  @NonNull
  public final SwitchCompat switchLog;

  @NonNull
  public final SwitchCompat switchMuteVideo;

  @NonNull
  public final SwitchCompat switchShowVideo;

  @NonNull
  public final SwitchCompat switchSpeechAssistance;

  @NonNull
  public final View topEmptySpace;

  @NonNull
  public final AppCompatTextView tvSettingsText;

  /**
   * Arguments are positional and seven share the SwitchCompat type, so swapping two of them still
   * compiles but binds the wrong switch.
   */
  private FragmentWorkoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvWorkoutSetting, @NonNull FDButton ivClose,
      @NonNull NestedScrollView nsvWoSetting, @NonNull SwitchCompat switchAutoJump,
      @NonNull SwitchCompat switchExerciseDing, @NonNull SwitchCompat switchExercisePrepTime,
      @NonNull SwitchCompat switchLog, @NonNull SwitchCompat switchMuteVideo,
      @NonNull SwitchCompat switchShowVideo, @NonNull SwitchCompat switchSpeechAssistance,
      @NonNull View topEmptySpace, @NonNull AppCompatTextView tvSettingsText) {
    this.rootView = rootView;
    this.cvWorkoutSetting = cvWorkoutSetting;
    this.ivClose = ivClose;
    this.nsvWoSetting = nsvWoSetting;
    this.switchAutoJump = switchAutoJump;
    this.switchExerciseDing = switchExerciseDing;
    this.switchExercisePrepTime = switchExercisePrepTime;
    this.switchLog = switchLog;
    this.switchMuteVideo = switchMuteVideo;
    this.switchShowVideo = switchShowVideo;
    this.switchSpeechAssistance = switchSpeechAssistance;
    this.topEmptySpace = topEmptySpace;
    this.tvSettingsText = tvSettingsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root is left detached for the caller to
   * place.
   */
  @NonNull
  public static FragmentWorkoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // done by hand below, which is why attachToRoot stays false here.
    View root = inflater.inflate(R.layout.fragment_workout_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so inflating and binding fail the same way when a view is
    // missing.
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // with a ClassCastException before any id is checked.
      ConstraintLayout cvWorkoutSetting = (ConstraintLayout) rootView;

      // Each step stores its id before the lookup, so a break leaves the failing id for the code
      // below. Reordering the steps changes which id is reported when several views are absent.
      id = R.id.ivClose;
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nsvWoSetting;
      NestedScrollView nsvWoSetting = ViewBindings.findChildViewById(rootView, id);
      if (nsvWoSetting == null) {
        break missingId;
      }

      id = R.id.switchAutoJump;
      SwitchCompat switchAutoJump = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoJump == null) {
        break missingId;
      }

      id = R.id.switchExerciseDing;
      SwitchCompat switchExerciseDing = ViewBindings.findChildViewById(rootView, id);
      if (switchExerciseDing == null) {
        break missingId;
      }

      id = R.id.switchExercisePrepTime;
      SwitchCompat switchExercisePrepTime = ViewBindings.findChildViewById(rootView, id);
      if (switchExercisePrepTime == null) {
        break missingId;
      }

      id = R.id.switchLog;
      SwitchCompat switchLog = ViewBindings.findChildViewById(rootView, id);
      if (switchLog == null) {
        break missingId;
      }

      id = R.id.switchMuteVideo;
      SwitchCompat switchMuteVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchMuteVideo == null) {
        break missingId;
      }

      id = R.id.switchShowVideo;
      SwitchCompat switchShowVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchShowVideo == null) {
        break missingId;
      }

      id = R.id.switchSpeechAssistance;
      SwitchCompat switchSpeechAssistance = ViewBindings.findChildViewById(rootView, id);
      if (switchSpeechAssistance == null) {
        break missingId;
      }

      id = R.id.topEmptySpace;
      View topEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (topEmptySpace == null) {
        break missingId;
      }

      id = R.id.tvSettingsText;
      AppCompatTextView tvSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsText == null) {
        break missingId;
      }

      return new FragmentWorkoutSettingBinding((ConstraintLayout) rootView, cvWorkoutSetting,
          ivClose, nsvWoSetting, switchAutoJump, switchExerciseDing, switchExercisePrepTime,
          switchLog, switchMuteVideo, switchShowVideo, switchSpeechAssistance, topEmptySpace,
          tvSettingsText);
    }
    // getResourceName gives the id in package:type/entry form. For example, a missing close button
    // produces a message ending in com.seltafen.fitness:id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
