/*
 * Runs the live cardio workout screen. It reads a workout, day id and program meta from its
 * arguments and passes the first two to a fragment-scoped LiveCardioViewModel. It then draws that
 * view model's LiveData as a non-swipeable pager of cardio cells, an overall progress bar, an
 * upcoming-exercise row and a chronometer. Buttons and lifecycle callbacks turn into view-model
 * requests (pause, resume, next, previous), and the resulting pause state returns through
 * pauseListener to stop or restart the chronometer. Countdown, pause, settings and summary
 * overlays replace one another in overlayContainer on the child back stack.
 * WorkoutDayWiseRepository.localCopy seeds the chronometer offset and is cleared when the view is
 * destroyed.
 */
package com.seltafen.fitness.ui.workout

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentLiveCardioBinding
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.setCurrentItem
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.setAnimatedProgress
import com.seltafen.fitness.ui.helper.ChronometerHelper
import com.seltafen.fitness.ui.workout.workoutprogress.WorkoutPausedFragment
import com.seltafen.fitness.ui.workout.workoutsettings.WorkoutSettingFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryNFragment
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.duration
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import java.io.File

class LiveCardioFragment :
    BaseFragment<LiveCardioViewModel, FragmentLiveCardioBinding>() {

    override val viewModel: LiveCardioViewModel by inject()
    /**
     * All calls in this fragment go through this factory-built instance, assigned in
     * viewInitialization, not through the injected viewModel; touching it earlier throws because
     * it is lateinit.
     */
    lateinit var liveViewModel: LiveCardioViewModel
    private lateinit var adapter: CardioPagerAdapter
    private var workout: Workout? = null
    /**
     * Starts at creation time, so a next/previous tap within 700 ms of the fragment being created
     * is also ignored.
     */
    private var lastClickTime = System.currentTimeMillis()
    /**
     * Built lazily from the current binding's chronometer and force-unwrapped, so the first access
     * must happen while a view exists; afterwards it keeps that first chronometer view.
     */
    private val chronometerHelper: ChronometerHelper by lazy {
        ChronometerHelper(_binding?.chronometer!!)
    }
    val appPreference: AppPreference by inject()
    companion object {

        // The argument keys set here are read back in viewInitialization and again in
        // onWorkoutFinish for the summary screen.
        fun newInstance(workout: Workout, dayId: String?, programMeta: ProgramMeta?) =
            LiveCardioFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("workoutData", workout)
                    putString("dayId", dayId)
                    putParcelable("program_meta", programMeta)
                }
            }
    }

    override fun statusBarParsedColor(): Int? = Colors.bg.default

    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLiveCardioBinding {
        return FragmentLiveCardioBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Scoped to this fragment's viewModelStore, which onDestroyView clears, so a recreated
        // view gets a new view model.
        liveViewModel = ViewModelProviders.of(
            this,
            LiveCardioViewModel.PrefViewModelFactory(
                requireActivity().application,
                appPreference
            )
        )[LiveCardioViewModel::class.java]

        // Without a binding, the whole setup is skipped, including the click listeners below.
        val binding = _binding ?: return

        binding.constraintLayout.setBackgroundColor(Colors.bg.primary(Theme.Style.Dark))
        binding.prevExerciseBtn.setColorFilter(Colors.toolbar(Theme.Style.Dark))
        binding.blurImageBgView.setOverlayColor(Color.argb(175, 0, 0, 0))

        arguments?.let { bundle ->
            val dayId = bundle.getString("dayId", "")
            workout = bundle.getParcelable("workoutData")
            val bgString = workout?.thumbnail
            // Prefers a locally downloaded copy of the thumbnail when its file exists; otherwise
            // Glide loads the thumbnail string itself.
            val downloadedPath = WorkoutUtils.getDownloadableFileName(
                MediaModel(
                    MediaEnums.IMAGE.value,
                    bgString
                )
            )
            Glide.with(this).load(if (File(downloadedPath).exists()) downloadedPath else bgString)
                .into(binding.blurImageBg)
            // With no thumbnail at all, both blurred background layers are hidden.
            if (bgString.isNullOrEmpty()) Visibility(false, binding.blurImageBg, binding.blurImageBgView)

            binding.totalProgress.setup(
                Theme.Style.Dark,
                Colors.tints.workout
            )

            adapter =
                CardioPagerAdapter(arrayListOf(), this@LiveCardioFragment)
            binding.workoutPager.adapter = adapter
            // Pages change only through activeIndexLiveData below, never by swiping.
            binding.workoutPager.isUserInputEnabled = false

            // setUp runs only when the arguments held a workout; without it, none of the LiveData
            // below is fed by this call.
            workout?.let { data -> liveViewModel.setUp(data, dayId) }


            // The empty observer keeps the MediatorLiveData active; a mediator only listens to its
            // sources while it has an active observer.
            liveViewModel.dayMediatorLiveData.observe(viewLifecycleOwner, { })

            liveViewModel.dayWiseLiveData.observe(viewLifecycleOwner, {
                // LISS workouts hide the next/previous controls, pause and edit buttons; their
                // progress instead comes from the chronometer tick in initChronometer.
                if (liveViewModel.workout?.subType == CardioType.LISS.value) {
                    Visibility(
                        false,
                        binding.nextExerciseBtn,
                        binding.nextExerciseDuration,
                        binding.nextExercise,
                        binding.nextExerciseViewLine,
                        binding.nextExerciseView,
                        binding.prevExerciseBtn,
                        binding.prevExerciseBtnDivider,
                        binding.pause,
                        binding.ivEdit
                    )
                }

            })

            liveViewModel.stateCellsLiveData.observe(viewLifecycleOwner, { cells ->
                cells?.let { adapter.update(cells) }
            })

            // A null cell means nothing follows, so the duration is hidden and the label reads
            // "completed".
            liveViewModel.upcomingCellLiveData.observe(viewLifecycleOwner, { cell ->
                Visibility(
                    cell != null,
                    binding.nextExerciseDuration
                )
                if (cell != null) setUpcomingCell(cell as CardioCell)
                else binding.nextExercise.setContent(
                    TextContent(
                        getString(com.seltafen.fitness.ui.R.string.completed),
                        WorkoutAppearance.progress.nextExerciseFont,
                        Colors.fg.gray(Theme.Style.Dark)
                    )
                )
            })

            val handler = Handler()
            // The first index is applied without a page animation
            var status = true
            // Previous is enabled and fully opaque only above index 0; at index 0 it is disabled
            // at half alpha.
            liveViewModel.activeIndexLiveData.observe(viewLifecycleOwner, { index ->
                binding.prevExerciseBtn.isEnabled = index > 0
                if (index > 0) binding.prevExerciseBtn.alpha = 1f else binding.prevExerciseBtn.alpha =
                    .5f

                // Skips empty adapters, which would divide by zero; index equal to itemCount is
                // allowed and yields 100.
                if (index > adapter.itemCount || adapter.itemCount == 0) return@observe

                // Integer percentage, truncated: with 3 items, index 1 gives 33 and index 3 gives
                // 100.
                val progress = (index * 100) / adapter.itemCount
                binding.totalProgress.setAnimatedProgress(progress)

                // After 100 ms the first index is set without animation and clears status; later
                // indexes scroll over 400 ms. status lives per view setup, so a new view starts
                // unanimated again.
                handler.postDelayed({
                    when {
                        status -> {
                            binding.workoutPager.setCurrentItem(index, false)
                            status = false
                        }
                        else -> binding.workoutPager.setCurrentItem(index, 400L)
                    }
                }, 100)
            })

            liveViewModel.workoutFinishLiveData.observe(viewLifecycleOwner, {
                onWorkoutFinish()
            })

            // observeForever ties these two observers to no lifecycle, so they keep firing after
            // the view is gone; true pauses the chronometer, false restarts it.
            liveViewModel.pauseListener.observeForever {
                if (it) paused()
                else resumed()
            }

            // Fired by the view model after onPause asks for a delayed pause, unless onResume
            // cancels it first.
            liveViewModel.delayedPauseLiveData.observeForever {
                requestPause()
            }

            // Shows zero until startWorkoutLiveData emits true and the chronometer takes over.
            binding.chronometer.text = 0.formatMinutesOfExercise()

            liveViewModel.startWorkoutLiveData.observe(viewLifecycleOwner) {
                if (it == true) {
                    initChronometer()
                }
            }
        }

        // Both buttons pause first, then open their overlay, so the workout clock is stopped while
        // the overlay is up.
        binding.pause.setOnClickListener {
            requestPause()
            startPausedFragment()
        }

        binding.ivEdit.setOnClickListener {
            requestPause()
            startSettingFragment()
        }

        binding.nextExerciseBtn.setOnClickListener {
            // lastClickTime is shared with the previous button, so any two navigation taps less
            // than 700 ms apart drop the second.
            if (System.currentTimeMillis() - lastClickTime < 700) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            moveNext()
        }

        binding.prevExerciseBtn.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 700) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            movePrevious()
        }

        // Posted so the countdown overlay transaction runs after the layout is attached.
        binding.constraintLayout.post {
            startTimerDelayFragment()
        }

    }

    /**
     * Forwards to the view model, whose startWorkoutLiveData then triggers initChronometer.
     */
    fun startCardio() {
        liveViewModel.startCardio()
    }

    private fun initChronometer() {
        val binding = _binding ?: return

        // Registered as a lifecycle observer while running; paused() removes it and resumed() adds
        // it back.
        addLifecycleObservers(chronometerHelper)
        // Stored seconds become milliseconds, e.g. a saved duration of 90 gives an offset of
        // 90000; with no local copy the offset is 0.
        chronometerHelper.initialOffset = (WorkoutDayWiseRepository.localCopy?.dayWise?.duration
            ?: 0) * 1000

        binding.chronometer.setContent(
            TextContent(
                null,
                WorkoutAppearance.progress.titleTimerFont,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )

        // Each tick derives elapsed whole seconds from the chronometer base, e.g. a base 65000 ms
        // ago gives 65, shows it, and reports it as duration; LISS workouts also report it as
        // completed time.
        binding.chronometer.setOnChronometerTickListener { chronometer ->
            val time = (SystemClock.elapsedRealtime() - chronometer.base) / 1000
            binding.chronometer.text = time.toInt().formatMinutesOfExercise()
            liveViewModel.updateDuration(time.toInt())
            if (liveViewModel.workout?.subType == CardioType.LISS.value)
                liveViewModel.updateCompleted(time.toInt())
        }
        chronometerHelper.startChronometer()
    }


    private fun moveNext() {
        liveViewModel.moveToNext()
    }

    private fun movePrevious() {
        liveViewModel.jumpToPrevious()
    }

    /**
     * The duration text is null when the cell has no cardioWorkout.
     */
    private fun setUpcomingCell(cell: CardioCell) {
        _binding?.nextExercise?.setContent(
            TextContent(cell.title(requireContext()), WorkoutAppearance.progress.nextExerciseFont, Colors.fg.gray(Theme.Style.Dark))
        )

        _binding?.nextExerciseDuration?.setContent(
            TextContent(
                cell.cardioWorkout?.let { it.duration().formatMinutesOfExercise() }, WorkoutAppearance.progress.nextRepsFont, Colors.fg.gray(
                    Theme.Style.Dark))
        )
    }

    override fun onPause() {
        super.onPause()
        // Pause is only requested, not applied, so a quick return in onResume can cancel it.
        liveViewModel.requestDelayedPause()
    }

    override fun onResume() {
        super.onResume()
        liveViewModel.cancelDelayedPause()
        // If the workout was already paused, the pause overlay is shown again on return.
        if (liveViewModel.pauseListener.value == true) startPausedFragment()
    }

    private fun paused() {
        _binding?.pause?.setIcon(R.drawable.ic_fd_toolbar_play)
        chronometerHelper.pauseChronometer()
        removeLifecycleObservers(chronometerHelper)
    }

    private fun resumed() {
        _binding?.pause?.setIcon(R.drawable.ic_fd_toolbar_pause)
        chronometerHelper.startChronometer()
        addLifecycleObservers(chronometerHelper)
    }

    fun onResumeExercise() {
        requestResume()
    }

    fun requestResume() {
        liveViewModel.requestResume()
    }

    fun requestPause() {
        liveViewModel.requestPause()
    }

    /**
     * While running, back pauses and opens the pause overlay; while paused, back does nothing
     * here.
     */
    fun onBackPressed() {
        if (liveViewModel.pauseListener.value != true) {
            requestPause()
            startPausedFragment()
        }

    }

    /**
     * Logs the workout, pauses the clock, then opens one of two summary screens with the
     * chronometer's completed seconds; nothing opens when there is no workout.
     */
    private fun onWorkoutFinish() {
        HubSpotManager.logHubSpotEvent("client_logged_workout")
        val logBundle = hashMapOf(
            "workout_id" to AnalyticsUtils.getWorkoutId(),
            "plan_day" to AnalyticsUtils.getPlanDayDiff().toString()
        )
        AnalyticsUtils.logEvent("screen_launched_wo_summary", logBundle)


        requestPause()
        workout?.let {
            // Workouts with body-part feedback get WorkoutSummaryNFragment; all others get
            // WorkoutSummaryFragment, both with the same arguments.
            val fragment: BaseFragment<*, *> = if (WorkoutUtils.isBodyPartFeedbackAvailableFor(it)) WorkoutSummaryNFragment.newInstance(
                it,
                chronometerHelper.completedTimeInSec.toInt(),
                HomeDataUtils.WorkoutTypes.CARDIO.value,
                arguments?.getParcelable<ProgramMeta>("program_meta")
            ) else WorkoutSummaryFragment.newInstance(
                it,
                chronometerHelper.completedTimeInSec.toInt(),
                HomeDataUtils.WorkoutTypes.CARDIO.value,
                arguments?.getParcelable<ProgramMeta>("program_meta")
            )
            childFragmentManager.beginTransaction()
                .replace(R.id.overlayContainer, fragment, fragment.fragmentTag())
                .addToBackStack(null).commit()
        }
    }

    private fun startSettingFragment() {
        val fragment = WorkoutSettingFragment.newInstance(HomeDataUtils.WorkoutTypes.CARDIO.value)
        childFragmentManager.beginTransaction()
            .replace(R.id.overlayContainer, fragment, fragment.fragmentTag())
            .addToBackStack(null).commit()
    }

    /**
     * Does nothing while a pause, settings or summary overlay, found by class-name tag, is
     * visible, so repeated pauses don't stack overlays.
     */
    fun startPausedFragment() {

        val pausedFragment =
            childFragmentManager.findFragmentByTag(WorkoutPausedFragment::class.java.name)
        val settingFragment =
            childFragmentManager.findFragmentByTag(WorkoutSettingFragment::class.java.name)
        var summary =
            childFragmentManager.findFragmentByTag(WorkoutSummaryFragment::class.java.name)
        // The feedback summary variant is checked only when no plain summary fragment is found.
        if(summary == null){
            summary =
                childFragmentManager.findFragmentByTag(WorkoutSummaryNFragment::class.java.name)
        }

        if (pausedFragment?.isVisible == true || settingFragment?.isVisible == true || summary?.isVisible == true) {
            return
        }

        val fragment =
            WorkoutPausedFragment.newInstance(HomeDataUtils.WorkoutTypes.CARDIO.value)
        childFragmentManager.beginTransaction()
            .replace(R.id.overlayContainer, fragment, fragment.fragmentTag())
            .addToBackStack(null).commit()
    }

    private fun startTimerDelayFragment() {
        val fragment = TimerOverlayFragment.instance()
        childFragmentManager.beginTransaction()
            .replace(R.id.overlayContainer, fragment, fragment.fragmentTag())
            .addToBackStack(null).commit()
    }

    /**
     * Cancels any pending delayed pause, clears this fragment's view models, and drops the shared
     * day-wise copy so the next workout doesn't inherit its chronometer offset.
     */
    override fun onDestroyView() {
        liveViewModel.cancelDelayedPause()
        viewModelStore.clear()
        WorkoutDayWiseRepository.localCopy = null
        super.onDestroyView()
    }

}
