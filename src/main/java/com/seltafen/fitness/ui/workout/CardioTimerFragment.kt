/*
 * A pager page that shows a cardio countdown. It shares a LiveCardioViewModel with its parent
 * fragment and shows either a running timer or a distance figure, with a circular progress bar
 * that animates toward full. viewInitialization reads the page position from the arguments and
 * registers observers that react only while that position equals activeIndex. A start signal leads
 * initViews to choose a progress mode for the active cell, and pause signals pause or resume that
 * animation. Pages must be built with instance so the position argument exists; without arguments,
 * no observers or click listeners are registered.
 */
package com.seltafen.fitness.ui.workout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentCardioTimerBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.duration
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CardioTimerFragment : BaseFragment<LiveCardioViewModel, FragmentCardioTimerBinding>() {

  private val primaryLight: Int get() = Colors.fg.primary(Theme.Style.Dark)
  /**
   * Scoped to the parent fragment, so sibling pages share one instance and see the same
   * activeIndex and live data; viewModel is used only for nonDurationDountdownValue.
   */
  lateinit var liveViewModel: LiveCardioViewModel
  val appPreference: AppPreference by inject()
  override val viewModel: LiveCardioViewModel by sharedViewModel()

  override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
    FragmentCardioTimerBinding.inflate(inflater, container, false)

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    // Must be assigned before anything below reads liveViewModel.
    liveViewModel = ViewModelProviders.of(
      requireParentFragment(),
      LiveCardioViewModel.PrefViewModelFactory(requireActivity().application, appPreference)
    )[LiveCardioViewModel::class.java]
    // If the binding is already gone, setup stops here and nothing is observed.
    val binding = _binding ?: return

    binding.tvTimer.setContent(
      TextContent(
        null,
        WorkoutAppearance.progress.timerFontLarge,
        primaryLight
      )
    )

    binding.tvPauseSession.setTitle(requireContext().keyToString("pause", com.seltafen.fitness.ui.R.string.pause))
    binding.tvEndSession.setTitle(requireContext().keyToString("complete", com.seltafen.fitness.ui.R.string.complete))

    // Duration and distance default to 0 when there is no workout, so neither display branch runs
    // and the timer text is left unchanged.
    val duration = liveViewModel.workout?.let {
      it.duration
    } ?: 0
    val distance = liveViewModel.workout?.let {
      it.distance
    } ?: 0.0

    // Distance-only workouts show the distance in place of the timer
    if (duration == 0 && distance > 0.0) {
      binding.tvTimer.text = liveViewModel.workout?.distance?.localUnit("distance")?.format(1).toString()
      binding.tvTimerSuffix.setContent(
        TextContent(
          "distance".localUnit(),
          WorkoutAppearance.progress.unitFontLarge,
          Colors.fg.primaryOpacity2(Theme.Style.Dark)
        )
      )
      Visibility(true, binding.tvTimerSuffix)
    } else if ((liveViewModel.workout?.duration ?: 0) > 0
      && (liveViewModel.workout?.distance ?: 0.0) > 0) {
      Visibility(true, binding.tvDistanceValue)
      val value = liveViewModel.workout?.distance?.localUnit("distance")?.format(1)
      binding.tvDistanceValue.setContents(
        TextContent(
          value,
          WorkoutAppearance.progress.repsFont,
          primaryLight
        ),
        TextContent(
          "distance".localUnit(),
          WorkoutAppearance.progress.unitFont,
          Colors.fg.primaryOpacity2(Theme.Style.Dark)
        )
      )
    }

    arguments?.let {
      val position = it.getInt(KEY_POSITION)

      // Only the active page with a positive duration writes timer ticks, so a distance-only page
      // keeps its distance text.
      liveViewModel.cardioTimerLiveData.observe(viewLifecycleOwner, Observer { integer ->
        if (liveViewModel.activeIndex == position && (liveViewModel.workout?.duration ?: 0) > 0) {
          binding.tvTimer.text = integer.formatMinutesOfExercise()
        }
      })

      // Tied to the view lifecycle, so a destroyed page stops reacting to pause signals.
      liveViewModel.pauseListener.observe(viewLifecycleOwner) {
        updateState()
      }

      liveViewModel.startWorkoutLiveData.observe(viewLifecycleOwner, Observer {
        if (it == true && liveViewModel.activeIndex == position) {
          liveViewModel.getActiveCell()?.let { cell -> initViews(cell) }
        }
      })

      // A tap while already paused does nothing, so the paused screen is not opened twice; the
      // paused screen is started before the pause request goes out.
      binding.liisPause.setOnClickListener {
        if (liveViewModel.pauseListener.value != true) {
          (parentFragment as? LiveCardioFragment)?.startPausedFragment()
          liveViewModel.requestPause()
        }
      }

      // Same guard as the other pause control, so both controls behave identically.
      binding.tvPauseSession.setOnClickListener {
        if (liveViewModel.pauseListener.value != true) {
          (parentFragment as? LiveCardioFragment)?.startPausedFragment()
          liveViewModel.requestPause()
        }
      }

      binding.tvEndSession.setOnClickListener {
        liveViewModel.moveToNext()
      }
    }
  }

  private fun initViews(exerciseCell: CardioCell) {
    val binding = _binding ?: return

    // A cell without a cardio workout takes this branch and returns early, never reaching the
    // round labels below.
    if (exerciseCell.cardioWorkout == null) {
      Visibility(false, binding.exerciseName, binding.tvRotationText, binding.tvRotationSuffix)

      // The single pause control and the pause/complete pair are never shown together.
      Visibility(!exerciseCell.showEndWorkout, binding.liisPause)
      Visibility(exerciseCell.showEndWorkout, binding.tvPauseSession, binding.tvEndSession)
      if (exerciseCell.showEndWorkout) {
        // Pins the progress view's bottom to the parent with a 0.25 vertical bias to make room for
        // the two buttons.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.progressView.parent as ConstraintLayout)
        constraintSet.clear(R.id.progressView, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.progressView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.setVerticalBias(R.id.progressView, 0.25f)
      constraintSet.applyTo(binding.progressView.parent as ConstraintLayout)
      } else {
        // Only removes the bottom constraint, so the bias set in the other branch has no effect
        // here.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.progressView.parent as ConstraintLayout)
        constraintSet.clear(R.id.progressView, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.progressView.parent as ConstraintLayout)
      }

      // Remaining time is the total minus what is already completed; for example, duration 600 and
      // completed 150 give startProgressAnimation(450, 600).
      val completed = WorkoutDayWiseRepository.localCopy?.dayWise?.completed ?: 0
      val totalDuration = liveViewModel.workout?.duration ?: 0

      if (totalDuration > 0) {
        binding.progress.changeProgressTheme(Colors.progress(Theme.Style.Dark), Colors.strokes.regular(Theme.Style.Dark))

        startProgressAnimation((exerciseCell.workout.duration ?: 0) - completed, exerciseCell.workout.duration ?: 0)
      } else if ((liveViewModel.workout?.distance ?: 0.0) > 0.0) {
        // Distance-only workouts get a transparent progress color and a bar reset to 0, with no
        // animation.
        binding.progress.changeProgressTheme(android.graphics.Color.TRANSPARENT, Colors.strokes.regular(Theme.Style.Dark))
        binding.progress.cancelAnimation()
        binding.progress.progress = 0f
      } else {
        // With neither duration nor distance, the countdown runs from nonDurationDountdownValue
        // instead.
        startProgressAnimation(viewModel.nonDurationDountdownValue - completed, viewModel.nonDurationDountdownValue)
      }
      return
    }
    binding.exerciseName.setContent(TextContent(
      exerciseCell.title(requireContext()),
      WorkoutAppearance.progress.exerciseFont,
      primaryLight
    ))

    // Round labels are shown only for the high-intensity and steady-state types.
    Visibility(
      exerciseCell.type == CardioHIITType.HIGH_INTENSITY.value
        || exerciseCell.type == CardioHIITType.STEADY_STATE.value,
      binding.tvRotationText,
      binding.tvRotationSuffix
    )

    binding.tvRotationText.setContent(TextContent(
      getString(R.string.rotation_text_default),
      WorkoutAppearance.progress.repsFont,
      primaryLight
    ))
    binding.tvRotationSuffix.setContent(TextContent(
      context?.keyToString("round", com.seltafen.fitness.ui.R.string.round),
      WorkoutAppearance.progress.setFont,
      Colors.fg.primaryOpacity2(Theme.Style.Dark)
    ))
    // rotationCount is zero-based, so rotationCount 0 with 4 rounds renders " 1" and "/ 4".
    binding.tvRotationSuffix.setContents(TextContent(
      " ${exerciseCell.rotationCount + 1}",
      WorkoutAppearance.progress.setCompletedFont,
      primaryLight
      ), TextContent(
      "/ ${exerciseCell.workout.rounds}",
      WorkoutAppearance.progress.setTotalFont,
      primaryLight
    ))

    // Remaining equals total here, so the bar starts at 0 and fills over the full cardio duration.
    startProgressAnimation(exerciseCell.cardioWorkout.duration(), exerciseCell.cardioWorkout.duration())
  }

  private fun startProgressAnimation(duration: Int, totalDuration: Int) {
    val binding = _binding ?: return

    binding.progress.cancelAnimation()
    // Progress starts at the elapsed fraction of maxProgress and animates for the remaining
    // seconds converted to milliseconds; for example, 450 of 600 with a maxProgress of 100 starts
    // at 25 and animates over 450000 ms.
    val progress = (1f - (duration / totalDuration.toFloat())) * binding.progress.maxProgress
    binding.progress.setProgressWithAnimation(progress, 1000 * duration)
  }

  private fun updateState() {
    // Reads the current pause value rather than the emitted one, so any emission brings the bar in
    // line with the latest state.
    if (liveViewModel.pauseListener.value == true) {
      _binding?.progress?.pauseAnimation()
    } else {
      _binding?.progress?.resumeAnimation()
    }
  }

  companion object {
    private const val KEY_POSITION = "key_position"

    /**
     * The position stored here is what each observer compares against activeIndex.
     */
    fun instance(position: Int): CardioTimerFragment {
      val fragment = CardioTimerFragment()
      val bundle = Bundle()
      bundle.putInt(KEY_POSITION, position)
      fragment.arguments = bundle
      return fragment
    }
  }
}
