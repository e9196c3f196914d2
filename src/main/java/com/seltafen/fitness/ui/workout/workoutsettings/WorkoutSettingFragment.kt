/*
 * Shows the in-session settings overlay for a live workout or cardio session, opened from the
 * parent fragment that runs the session. The "WorkoutType" argument decides which
 * preference-backed view model is taken from the parent fragment's scope: the workout one for the
 * WORKOUT value and the cardio one for anything else. onViewCreated styles the switches, picks
 * which ones are visible, loads their checked states and only then attaches listeners. From then
 * on each toggle writes back to that view model. Closing pops this fragment and asks the parent to
 * resume playback.
 */
package com.seltafen.fitness.ui.workout.workoutsettings

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.databinding.FragmentWorkoutSettingBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.ChildFragmentListener
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.workout.BaseWorkoutViewModel
import com.seltafen.fitness.ui.workout.LiveCardioFragment
import com.seltafen.fitness.ui.workout.LiveCardioViewModel
import com.seltafen.fitness.ui.workout.LiveWorkoutFragment
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.fitness.ui.workout.SingleVideoFragment
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WorkoutSettingFragment :
    BaseFragment<LiveWorkoutViewModel, FragmentWorkoutSettingBinding>() {

    /**
     * Koin's activity-scoped view model, required by BaseFragment; the switches use liveViewModel
     * instead.
     */
    override val viewModel: LiveWorkoutViewModel by sharedViewModel()

    /**
     * Only used as the constructor input for the two view model factories below.
     */
    val appPreference: AppPreference by inject()

    companion object {

        // Any type string other than the WORKOUT value, including null or an unknown one, later
        // takes the cardio branch in onViewCreated.
        fun newInstance(type: String) = WorkoutSettingFragment().apply {
            arguments = Bundle().apply {
                putString("WorkoutType", type)
            }
        }
    }

    /**
     * Assigned only inside the arguments block of onViewCreated. Without arguments it stays unset,
     * and every helper that reads it is skipped too. Reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveViewModel: BaseWorkoutViewModel

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutSettingBinding {
        return FragmentWorkoutSettingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bail out if the view binding is already gone, so nothing below touches a null binding.
        val binding = _binding ?: return

        binding.setTheme()
        arguments?.let {
            if (it.getString("WorkoutType") == HomeDataUtils.WorkoutTypes.WORKOUT.value) {
                // The instance is scoped to the parent fragment, so this fragment shares the
                // parent's view model of the same class. The factory only matters if the parent
                // has none yet. requireParentFragment throws if this fragment was not added as a
                // child.
                liveViewModel = ViewModelProviders.of(
                    this.requireParentFragment(),
                    LiveWorkoutViewModel.PrefViewModelFactory(
                        requireActivity().application,
                        appPreference
                    )
                ).get(LiveWorkoutViewModel::class.java)
                // Runs after setTheme, so this plain text replaces the label setTheme gave this
                // switch; the workout and cardio branches differ only in this string.
                binding.switchExerciseDing.text = getString(R.string.exerciseDing)
                binding.tvSettingsText.setContent(TextContent(getString(R.string.session) + " " + getString(R.string.settings), Font.title.h20.font, Colors.fg.primary(Theme.Style.Dark)))
            } else {
                liveViewModel = ViewModelProviders.of(
                    this.requireParentFragment(),
                    LiveCardioViewModel.PrefViewModelFactory(
                        requireActivity().application,
                        appPreference
                    )
                ).get(LiveCardioViewModel::class.java)
                binding.switchExerciseDing.text = getString(R.string.exerciseDingCardio)
                binding.tvSettingsText.setContent(TextContent(getString(R.string.session) + " " + getString(R.string.settings), Font.title.h20.font, Colors.fg.primary(Theme.Style.Dark)))
            }
            // Order matters: visibility and default values both read liveViewModel. The defaults
            // are set before listeners exist, so loading them does not call the setters back.
            toggleVideoButtonsVisibility()
            setSwitchDefaultValues()
            setupListeners()
        }
    }

    /**
     * Gives all seven switches the same background, thumb and track tints and the same font and
     * color. Each label is resolved through keyToString from a key and a string resource.
     */
    private fun FragmentWorkoutSettingBinding.setTheme() {
        val fontToken = Font.button.heavy.font
        val fontColor = Colors.fg.primary(Theme.Style.Dark)
        // Index 0 matches the unchecked state (a negated attribute) and index 1 the checked state.
        // Because both thumb colors and both track colors are equal, a switch looks the same on
        // and off apart from the thumb position.
        val thumbStates = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked))

        val thumbColors = intArrayOf(
            Colors.fg.primary(Theme.Style.Dark),
            Colors.fg.primary(Theme.Style.Dark)
        )
        val trackColors = intArrayOf(
            Colors.switchTint,
            Colors.switchTint
        )
        // The same background tint is applied to every switch below.
        val color = Color.parseColor("#464646")
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchAutoJump)
        switchAutoJump.setContent(
            TextContent(
                requireContext().keyToString("autoJump", R.string.autoJump),
                fontToken,
                fontColor
            )
        )
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchMuteVideo)
        switchMuteVideo.setContent(
            TextContent(
                requireContext().keyToString("muteVideo", R.string.muteVideo),
                fontToken,
                fontColor
            )
        )
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchShowVideo)
        switchShowVideo.setContent(
            TextContent(
                requireContext().keyToString("showVideo", R.string.showVideo),
                fontToken,
                fontColor
            )
        )
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchLog)
        switchLog.setContent(
            TextContent(
                requireContext().keyToString("logRepsWeight", R.string.logRepsWeight),
                fontToken,
                fontColor
            )
        )
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchSpeechAssistance)
        switchSpeechAssistance.setContent(
            TextContent(
                requireContext().keyToString("audioCue", R.string.audioCue),
                fontToken,
                fontColor
            )
        )
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchExerciseDing)
        switchExerciseDing.setContent(
            TextContent(
                requireContext().keyToString("exerciseDing", R.string.exerciseDing),
                fontToken,
                fontColor
            )
        )
        setThumbColor(color, thumbStates, thumbColors, trackColors, switchExercisePrepTime)
        switchExercisePrepTime.setContent(
            TextContent(
                requireContext().keyToString("durationExDelay", R.string.durationExDelay),
                fontToken,
                fontColor
            )
        )
    }

    /**
     * Sets the switch background tint, then tints the wrapped thumb and track drawables. The track
     * reuses the thumb's state array, so trackColors must have one entry per state in thumbStates.
     */
    private fun setThumbColor(
        color: Int,
        thumbStates: Array<IntArray>,
        thumbColors: IntArray,
        trackColors: IntArray,
        compat: SwitchCompat
    ) {
        compat.backgroundTintList = ColorStateList.valueOf(color)

        DrawableCompat.setTintList(
            DrawableCompat.wrap(compat.thumbDrawable),
            ColorStateList(thumbStates, thumbColors)
        )
        DrawableCompat.setTintList(
            DrawableCompat.wrap(compat.trackDrawable),
            ColorStateList(thumbStates, trackColors)
        )
    }

    private fun toggleVideoButtonsVisibility() {
        val binding = _binding ?: return

        // If the type is neither value, both flags are false and every switch guarded by them
        // below is hidden.
        val isWorkout =
            requireArguments().getString("WorkoutType") == HomeDataUtils.WorkoutTypes.WORKOUT.value
        val isCardio =
            requireArguments().getString("WorkoutType") == HomeDataUtils.WorkoutTypes.CARDIO.value

        // The cast is reached only when isWorkout is true; that is exactly when onViewCreated
        // created a LiveWorkoutViewModel, so it cannot fail. Example: a workout whose audio is
        // disabled hides the mute switch.
        binding.switchMuteVideo.toggleVisibility(
            if (isWorkout)
                !(liveViewModel as LiveWorkoutViewModel).isAudioDisabled()
            else false,
            View.GONE
        )
        binding.switchShowVideo.toggleVisibility(isWorkout, View.GONE)
        // Logging appears only for workouts the view model reports as loggable.
        binding.switchLog.toggleVisibility(isWorkout && liveViewModel.isLoggableWorkout(), View.GONE)
        // The prep-time switch needs a positive start delay; with exerciseStartDelay 0 it is
        // hidden even for a workout.
        binding.switchExercisePrepTime.toggleVisibility(
            isWorkout &&
                    liveViewModel.exerciseStartDelay > 0
        )
        // Shown for workouts that are not a single video, and for HIIT cardio
        binding.switchSpeechAssistance.toggleVisibility(
            isWorkout &&
            liveViewModel.workout?.isSingleVideo != true || isCardio && liveViewModel.workout?.subType == CardioType.HIIT.value,
            View.GONE
        )
        // Same condition as the speech switch: && binds tighter than ||. A workout-type session
        // with a null workout counts as not single video, so the switch is shown.
        binding.switchExerciseDing.toggleVisibility(
            isWorkout &&
            liveViewModel.workout?.isSingleVideo != true || isCardio && liveViewModel.workout?.subType == CardioType.HIIT.value,
            View.GONE
        )
    }

    /**
     * Every checked state comes straight from the matching view model getter, so the switches
     * reflect whatever was last stored.
     */
    private fun setSwitchDefaultValues() {
        val binding = _binding ?: return
        binding.switchAutoJump.isChecked = liveViewModel.getAutoScrollEnabled()
        binding.switchMuteVideo.isChecked = liveViewModel.getVideoMute()
        binding.switchShowVideo.isChecked = liveViewModel.getShowVideo()
        binding.switchLog.isChecked = liveViewModel.getLogRepWeight()
        binding.switchSpeechAssistance.isChecked = liveViewModel.getSpeechAssistance()
        binding.switchExerciseDing.isChecked = liveViewModel.getExerciseDing()
        binding.switchExercisePrepTime.isChecked = liveViewModel.getPrepTime()
    }

    private fun setupListeners() {
        val binding = _binding ?: return
        // The listener is the parent fragment when that parent is a LiveWorkoutFragment. If the
        // parent is not one, or it is not a ChildFragmentListener, it is null and
        // the mute and show-video actions are silently not forwarded.
        childFragmentListener =
            ((parentFragment as? LiveWorkoutFragment) as? ChildFragmentListener)
        // Each switch persists through its view model setter; only mute and show-video also notify
        // the parent.
        binding.switchAutoJump.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setAutoScrollEnabled(isChecked)
        }
        binding.switchMuteVideo.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setVideoMute(isChecked)
            childFragmentListener?.let {
                // The parent receives an Intent with this action string and the new boolean under
                // "videoMute".
                it.setupFragmentAction(Intent("action_switch_mute_video").apply {
                    putExtra("videoMute", isChecked)
                })
            }
        }
        binding.switchShowVideo.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setShowVideo(isChecked)
            childFragmentListener?.let {
                // Same pattern as mute, with the boolean under "showVideo".
                it.setupFragmentAction(Intent("action_switch_show_video").apply {
                    putExtra("showVideo", isChecked)
                })
            }
        }
        binding.switchLog.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setLogRepWeight(isChecked)
        }
        binding.switchSpeechAssistance.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setSpeechAssistance(isChecked)
        }
        binding.switchExerciseDing.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setExerciseDing(isChecked)
        }
        binding.switchExercisePrepTime.setOnCheckedChangeListener { _, isChecked ->
            liveViewModel.setPrepTime(isChecked)
        }
        // Tapping the close icon and tapping the empty area above the panel both dismiss and
        // resume.
        binding.ivClose.setOnClickListener { onWorkoutResume() }
        binding.topEmptySpace.setOnClickListener { onWorkoutResume() }
    }

    private fun onWorkoutResume() {
        // Pops the back stack of the manager this fragment was added to, then calls resume on the
        // parent. Each cast succeeds only for its own parent type; if the parent matches none of
        // them, the pop still happens but nothing resumes.
        parentFragmentManager.popBackStack()
        (parentFragment as? LiveWorkoutFragment)?.onResumeExercise()
        (parentFragment as? LiveCardioFragment)?.onResumeExercise()
        (parentFragment as? SingleVideoFragment)?.requestResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called only when the host handles the configuration change itself instead of being
        // recreated. The margins below are therefore never applied at creation, and the first
        // layout uses the XML values.
        orientationUiHandling(newConfig.orientation)
    }

    /**
     * Adjusts only the ding switch's margins: 40 on each side in both orientations, with a bottom
     * margin of dimen_80 in portrait and dimen_20 in landscape. Any other orientation value leaves
     * them unchanged.
     */
    private fun orientationUiHandling(screenMode: Int) {
        val binding = _binding ?: return
        when (screenMode) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val layoutParams =
                    binding.switchExerciseDing.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.setMargins(
                    resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_40),
                    0,
                    resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_40),
                    resources.getDimensionPixelSize(R.dimen.dimen_80)
                )
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val layoutParams = binding.switchExerciseDing.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.setMargins(resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_40), 0, resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_40), resources.getDimensionPixelSize(R.dimen.dimen_20))
            }
        }
    }

    /**
     * Both system bars stay black while this overlay is shown.
     */
    override fun navigationBarColor(): Int {
        return R.color.black
    }

    override fun statusBarColor(): Int {
        return R.color.black
    }
}
