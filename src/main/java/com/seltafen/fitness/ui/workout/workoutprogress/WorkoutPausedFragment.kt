/*
 * Shows a pause screen over a live workout, cardio or single-video session and offers four
 * actions: resume, quit, mark complete, or save to complete later. The caller creates it with
 * newInstance, which stores the workout type. viewInitialization reads that type back to pick
 * which view model to borrow from the parent fragment and which paused title to show. Each button
 * then routes through onClick into that shared view model, Google Fit recording and the back
 * stack. The click handlers rely on liveViewModel, which is assigned only when arguments were
 * present at view setup.
 */
package com.seltafen.fitness.ui.workout.workoutprogress

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutPausedBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.workoutDarkBg
import com.seltafen.fitness.ui.R as UiR
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.workout.BaseWorkoutViewModel
import com.seltafen.fitness.ui.workout.LiveCardioFragment
import com.seltafen.fitness.ui.workout.LiveCardioViewModel
import com.seltafen.fitness.ui.workout.LiveWorkoutFragment
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.fitness.ui.workout.SingleVideoFragment
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject

class WorkoutPausedFragment : BaseFragment<LiveWorkoutViewModel, FragmentWorkoutPausedBinding>(),
    FragmentNavigation, View.OnClickListener {
    /**
     * Taken from the parent fragment's ViewModel store, not this fragment's, so it can be the same
     * instance the live screen is driving; it is assigned only in viewInitialization.
     */
    lateinit var liveViewModel: BaseWorkoutViewModel
    /**
     * Satisfies BaseFragment's contract; the click handlers here act on liveViewModel instead.
     */
    override val viewModel: LiveWorkoutViewModel by inject()
    val appPreference: AppPreference by inject()
    /**
     * All three texts are assigned in every branch of the when in viewInitialization, so they are
     * set before the titles are applied.
     */
    lateinit var resumeText: String
    lateinit var quitText: String
    lateinit var pausedText: String

    companion object {
        /**
         * The type string is stored under "WorkoutType" and compared later with
         * HomeDataUtils.WorkoutTypes values; passing the CARDIO value, for example, selects
         * LiveCardioViewModel and the cardio paused title.
         */
        fun newInstance(type: String): WorkoutPausedFragment {
            val bundle = Bundle()
            bundle.putString("WorkoutType", type)
            val workoutPausedFragment = WorkoutPausedFragment()
            workoutPausedFragment.arguments = bundle
            return workoutPausedFragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutPausedBinding {
        return FragmentWorkoutPausedBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With no binding or no arguments, nothing is set up: no listeners, titles or view model.
        _binding?.let { b ->
            b.root.setBackgroundColor(workoutDarkBg())
            if (arguments != null) {

                // Any type other than a regular workout is backed by the cardio view model
                if (arguments?.getString("WorkoutType") == HomeDataUtils.WorkoutTypes.WORKOUT.value) {
                    // requireParentFragment throws if this fragment is not nested in another
                    // fragment; scoping to the parent is what lets pause actions reach the running
                    // session's state.
                    liveViewModel =
                        ViewModelProviders.of(
                            requireParentFragment(),
                            LiveWorkoutViewModel.PrefViewModelFactory(
                                requireActivity().application,
                                appPreference
                            )
                        )
                            .get(LiveWorkoutViewModel::class.java)
                } else {
                    liveViewModel =
                        ViewModelProviders.of(
                            requireParentFragment(),
                            LiveCardioViewModel.PrefViewModelFactory(
                                requireActivity().application,
                                appPreference
                            )
                        )
                            .get(LiveCardioViewModel::class.java)
                }


                // All four buttons share this fragment as listener and are told apart by view id
                // in onClick.
                b.btnQuitWorkout.setOnClickListener(this)
                b.btnMarkComplete.setOnClickListener(this)
                b.tvSaveAndQuit.setOnClickListener(this)
                b.btnResume.setOnClickListener(this)

                // The three secondary actions share one muted background, while resume alone gets
                // the affirmative accent so it stands out.
                val fdButtonBgColor = Color.parseColor("#464646")
                b.btnQuitWorkout.setButtonBackgroundColor(fdButtonBgColor)
                b.btnMarkComplete.setButtonBackgroundColor(fdButtonBgColor)
                b.tvSaveAndQuit.setButtonBackgroundColor(fdButtonBgColor)
                b.btnResume.setButtonBackgroundColor(Colors.tints.affirmativeAccent)
                // CARDIO gets its own paused title. Every other type uses the session title.
                when (arguments?.getString("WorkoutType")) {
                    (HomeDataUtils.WorkoutTypes.WORKOUT.value) -> {
                        resumeText = requireContext().keyToString("resume", R.string.resume)
                        quitText = requireContext().keyToString("quit", UiR.string.quit)
                        pausedText =
                            getString(UiR.string.session) + " " + getString(UiR.string.paused)
                    }
                    (HomeDataUtils.WorkoutTypes.CARDIO.value) -> {
                        resumeText = requireContext().keyToString("resume", R.string.resume)
                        quitText = requireContext().keyToString("quit", UiR.string.quit)
                        pausedText =
                            getString(R.string.cardio) + " " + getString(UiR.string.paused)
                    }
                    else -> {
                        resumeText = requireContext().keyToString("resume", R.string.resume)
                        quitText = requireContext().keyToString("quit", UiR.string.quit)
                        pausedText =
                            getString(UiR.string.session) + " " + getString(UiR.string.paused)
                    }
                }
                // Mark complete and complete later read their labels here directly rather than
                // through the type-dependent fields.
                b.btnMarkComplete.setTitle(requireContext().keyToString("markComplete", UiR.string.markComplete))
                b.btnQuitWorkout.setTitle(quitText)
                b.tvSaveAndQuit.setTitle(requireContext().keyToString("completeLater", UiR.string.completeLater))
                b.btnResume.setTitle(resumeText)
                b.tvPausedText.setContent(
                    TextContent(
                        pausedText,
                        Font.title.h20.font,
                        Colors.fg.primary(Theme.Style.Dark)
                    )
                )

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnQuitWorkout -> {
                showPopup()
            }
            // Recording stops first, then the finish flag is set before markComplete runs;
            // LiveData's value setter notifies active observers synchronously on the main thread,
            // so they see the finish before markComplete's work.
            R.id.btnMarkComplete -> {
                GoogleFitApi.stopWorkoutRecording(requireActivity())
                liveViewModel.workoutFinishLiveData.value = true
                liveViewModel.markComplete()

            }
            // Save-and-quit records the later completion on the view model, then closes the screen
            // the same way a confirmed quit does.
            R.id.tvSaveAndQuit -> {
                liveViewModel.completeLater()
                finishWorkout()
            }
            R.id.btnResume -> {
                onWorkoutResume()
            }
        }
    }

    /**
     * Pops the activity's back stack, not the parent fragment's; if the fragment is already
     * detached from its activity, nothing happens, including the Google Fit stop.
     */
    private fun finishWorkout() {
        activity?.let {
            GoogleFitApi.stopWorkoutRecording(it)
            it.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Quit asks for confirmation first; only the yes button purges the day's data and finishes,
     * while no and cancelling leave the session paused.
     */
    private fun showPopup() {
        DialogPopup.setTitle(getString(UiR.string.quitWorkoutTitle))
            .setMessage(getString(UiR.string.quitWorkoutMessage))
            .setPositiveButtonText(getString(UiR.string.yes)) {
                liveViewModel.purgeDayWise()
                finishWorkout()
            }.isCancellable(true)
            .setNegativeButtonText(getString(UiR.string.no)) { }
            .show(parentFragmentManager)
    }

    /**
     * Removes the pause screen from the parent's stack, then tells the parent to resume. Each
     * parent type is checked on its own; a parent of any other type is only popped and not
     * resumed.
     */
    private fun onWorkoutResume() {
        parentFragmentManager.popBackStack()
        val parentFragment = parentFragment
        if (parentFragment is LiveWorkoutFragment) {
            parentFragment.onResumeExercise()
        }
        if (parentFragment is LiveCardioFragment) {
            parentFragment.onResumeExercise()
        }
        if (parentFragment is SingleVideoFragment) {
            parentFragment.requestResume()
        }
    }

    /**
     * Both system bars go black to match the dark pause background.
     */
    override fun statusBarColor(): Int {
        return UiR.color.black
    }

    override fun navigationBarColor(): Int {
        return UiR.color.black
    }

    /**
     * Margins are adjusted only here, on a configuration change; nothing in this code applies them
     * when the view is first created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientationUiHandling(newConfig.orientation)
    }

    /**
     * Side margins are the same in both orientations; only the bottom gap changes, dimen_20 in
     * landscape versus dimen_80 in portrait. Any other orientation value leaves the margins as
     * they are.
     */
    private fun orientationUiHandling(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                (_binding?.btnQuitWorkout?.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                    resources.getDimensionPixelSize(R.dimen.dimen_40),
                    0,
                    resources.getDimensionPixelSize(R.dimen.dimen_40),
                    resources.getDimensionPixelSize(UiR.dimen.dimen_20)
                )
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                (_binding?.btnQuitWorkout?.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                    resources.getDimensionPixelSize(R.dimen.dimen_40),
                    0,
                    resources.getDimensionPixelSize(R.dimen.dimen_40),
                    resources.getDimensionPixelSize(UiR.dimen.dimen_80)
                )
            }
        }
    }

}
