/*
 * Shows the end-of-workout summary screen, where the user reviews duration or distance, calories
 * and heart rate, rates effort on a slider, writes a review note, then finishes or shares. The
 * fragment picks a workout or cardio view model from the parent fragment, fills the view with
 * placeholders, and offers a wearable dialog or a sync. Google Fit or Fitbit data arrives through
 * the shared WorkoutDetailViewModel, and each successful result or finished edit re-reads the live
 * view model in setSummaryDataAfterEdit. The slider value and review text are written back to the
 * live view model on Done, Share or Edit.
 */
package com.seltafen.fitness.ui.workout.workoutsummary

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.seltafen.fitness.R as AppR
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.common.fragments.EditTextBottomSheetDialogFragment
import com.seltafen.fitness.databinding.FragmentWorkoutSummaryBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.healthActivity.AppTrackerPopup
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.NonRpeItemCell
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.RpeItemCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.FitbitResultActivity
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.workout.BaseWorkoutViewModel
import com.seltafen.fitness.ui.workout.LiveCardioViewModel
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.fitness.ui.workout.RpeBottomSheetFragment
import com.seltafen.fitness.ui.workout.WearableDialogFragment
import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.seltafen.fitness.ui.workout.socialshare.SocialShareInfo
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.utils.startSocialShareActivity
import com.seltafen.fitness.views.configureForDarkPlaceholder
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.FallBackImages
import com.seltafen.repository.data.Workout
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.FitnessTracker
import com.bumptech.glide.Glide

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import java.util.Calendar
import java.util.Date

/**
 * Acts as click handler, receiver of review text from the edit sheet, listener for the wearable
 * dialog, and receiver of picks from the RPE info sheet, so the matching callbacks below all feed
 * the same slider and review fields.
 */
class WorkoutSummaryFragment :
    BaseFragment<LiveWorkoutViewModel, FragmentWorkoutSummaryBinding>(),
    View.OnClickListener,
    EditTextBottomSheetDialogFragment.TextReceiver,
    WearableDialogFragment.OnInteractionListener,
    RpeBottomSheetFragment.OnRPEInteractionListener {

    override val viewModel: LiveWorkoutViewModel by inject()
    /**
     * Shared with the activity and other fragments through Koin, so fitness-tracker results and
     * the "edit complete" flag set elsewhere reach this screen's observers.
     */
    private val workoutDetailViewModel: WorkoutDetailViewModel by sharedViewModel()
    private val appPreference: AppPreference by inject()
    /**
     * Set in viewInitialization from the WorkoutType argument and read by nearly every method
     * after that, so it must be assigned before setSummaryData runs.
     */
    lateinit var liveViewModel: BaseWorkoutViewModel
    /**
     * Max heart rate kept for the social share payload; it stays 0 until a sync result or an edit
     * refresh fills it.
     */
    private var selectedHeartRate: Int = 0
    private var selectedAvgHeartRate: Int = 0
    /**
     * Assigned to the current moment each time setSummaryData fills the view.
     */
    lateinit var currentTime: Calendar
    private var selectedCalories: Int = 0
    private var selectedDistance: Double = 0.0
    /**
     * Value handed to updateFeedback: the slider value itself on the RPE slider, or the
     * WorkoutUtils.getFeedbackV2Value mapping of the 1..3 position on the plain slider.
     */
    private var feedBackSelected: Int = 1
    /**
     * Upper bound sent with feedBackSelected; only the RPE slider overwrites it (with the highest
     * RPE key), so the plain slider keeps 10.
     */
    private var feedBackMax: Int = 10

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkoutSummaryBinding {
        return FragmentWorkoutSummaryBinding.inflate(inflater, container, false)
    }

    /**
     * Matches the root background set in setSummaryData, so the navigation bar blends with the
     * screen.
     */
    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.secondary
    }
    override fun statusBarColor(): Int {
        return R.color.black
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowDecor()
    }

    /**
     * On Android 11 (API 30) and newer, the window lays out inside system bars and the status bar
     * is shown; older versions get a light status bar flag instead.
     */
    private fun setupWindowDecor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.window?.setDecorFitsSystemWindows(true)
                activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                activity?.window?.decorView?.run {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Order matters here: liveViewModel has to be chosen before setSummaryData reads duration and
     * distance from it, and the observers are attached before the wearable dialog can start a
     * sync.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // newInstance always supplies arguments; if they were missing, liveViewModel would stay
        // uninitialized and the first read of it would throw.
        arguments?.let {
            if (it.getString("WorkoutType") == HomeDataUtils.WorkoutTypes.WORKOUT.value) {
                // Scoped to the parent fragment, so this screen reads the same instance the live
                // workout screen filled; any WorkoutType other than WORKOUT falls to the cardio
                // model.
                liveViewModel = ViewModelProviders.of(requireParentFragment(), LiveWorkoutViewModel.PrefViewModelFactory(requireActivity().application, appPreference)).get(LiveWorkoutViewModel::class.java)
            } else {
                liveViewModel = ViewModelProviders.of(requireParentFragment(), LiveCardioViewModel.PrefViewModelFactory(requireActivity().application, appPreference)).get(LiveCardioViewModel::class.java)
            }
        }
        _binding?.tvReview?.backgroundTintList = ColorStateList.valueOf(Colors.bg.card)
        _binding?.tvReview?.setHintTextColor(Colors.fg.light)
        _binding?.tvReview?.setContent( TextContent(text = null, font = Font.body.regular2.font, color = Colors.fg.primary))
        setupViewModelObserver()
        setSummaryData()
        setupListeners()
    }

    private fun setupViewModelObserver() {
        // A successful result only marks a refresh when it carries calories, an average heart rate
        // or a distance; the refresh then re-reads all values from liveViewModel.
        workoutDetailViewModel.getMFitnessTrackerData().observe(viewLifecycleOwner, { resource ->
            if (resource.isSuccessful()) {
                var shouldNotifyChanges = false
                resource.data()?.calories?.let {
                    shouldNotifyChanges = true
                    selectedCalories = it
                }
                resource.data()?.heartRateAvg?.let {
                    shouldNotifyChanges = true
                    // The max goes into selectedHeartRate and the average into
                    // selectedAvgHeartRate; both are 0 when absent, and the refresh below
                    // overwrites them from liveViewModel.
                    selectedHeartRate = resource.data()?.heartRateMax ?: 0
                    selectedAvgHeartRate = resource.data()?.heartRateAvg ?: 0
                }
                resource.data()?.distance?.let {
                    shouldNotifyChanges = true
                }
                if (shouldNotifyChanges)
                    setSummaryDataAfterEdit()

            } else if (resource.hasError) {

                showLongToast(
                    resource.error()?.message ?: resources.getString(AppR.string.something_went_wrong_try_again)
                )
            }
        })
        // Fires when the mark-complete screen reports that the user finished editing the stats, so
        // the summary shows the edited values.
        workoutDetailViewModel.isWorkoutStatsEditComplete.observe(viewLifecycleOwner, { isEditComplete ->
            if (isEditComplete) setSummaryDataAfterEdit()
        })
    }

    private fun setupListeners() {

        _binding?.apply {
            btnShareAStory.setOnClickListener(this@WorkoutSummaryFragment)
            tvReview.setOnClickListener(this@WorkoutSummaryFragment)
            ivEdit.setOnClickListener(this@WorkoutSummaryFragment)
            tvDone.setOnClickListener(this@WorkoutSummaryFragment)
            ivRpeInfo.setOnClickListener(this@WorkoutSummaryFragment)

        } ?: return
    }

    private fun setSummaryData() {
        // Returns early once the view is gone, because every step below writes into the binding.
        val context = _binding?.root?.context ?: return
        currentTime = Calendar.getInstance()

        _binding?.apply {
            root.setBackgroundColor(Colors.bg.secondary)
            val trainerWrap = TrainerRepository.getTrainer()
            val fallBacks: FallBackImages? = trainerWrap?.trainer?.appConfig?.fallbackImages
            bgSummaryView.background = getGradientDrawable(CardColor.Workout.gradient, GradientDrawable.Orientation.TR_BL)

            Visibility(true, ivBackground)
            Visibility(false, blurImageBgView)
            ivBackground.configureForDarkPlaceholder()
            // A trainer-configured finished-workout image wins; otherwise the workout thumbnail is
            // used with a blurred, semi-transparent black overlay; with neither, the dark
            // placeholder remains.
            if (!fallBacks?.woDoneImage.isNullOrBlank()) {
                Glide.with(this@WorkoutSummaryFragment).load(fallBacks?.woDoneImage).centerCrop().into(ivBackground)

            } else if (!workoutDetailViewModel.getWorkout()?.getThumbnailUrl().isNullOrBlank()) {
                Glide.with(this@WorkoutSummaryFragment).load(workoutDetailViewModel.getWorkout()?.getThumbnailUrl()).centerCrop().into(ivBackground)

                Visibility(true, blurImageBgView)
                blurImageBgView.overlayColor = Color.argb(150, 0, 0, 0)
            }

            tvFeedbackText.setContent(TextContent(getString(R.string.feedbackTitle), font = Font.body.regularHeavy.font,
                color = Colors.fg.primary))
            tvDone.setTitle(context.keyToString("done", R.string.done))
            btnShareAStory.setTitle(context.keyToString("shareStory", R.string.shareStory))
            syncCalories.setTitle(context.getString(R.string.syncEnergyHeartRate))
            syncCalories.setIcon(null, null, ContextCompat.getDrawable(context, R.drawable.arrow_right), null)
            summaryHeading.setContent(
                TextContent(
context.keyToString("summary", R.string.summary),
Appearance.barTitle,
Colors.fg.primary(Theme.Style.Dark)
))

            tvCaloriesBurntText.setContent(
                TextContent(
context.keyToString("calories", R.string.calories),
WorkoutAppearance.summary.info,
Colors.fg.primary(Theme.Style.Dark)
))

            tvHeartRateText.setContent(
                TextContent(
context.keyToString("heartRate", AppR.string.heartRate),
WorkoutAppearance.summary.info,
Colors.fg.primary(Theme.Style.Dark)
))

            //Duration Data>>
            //checking distance into in workout or cardio
            if (liveViewModel.getDistance() > 0) {
                // Cached for the social share payload, which uses the raw value rather than the
                // formatted local one.
                selectedDistance = liveViewModel.getDistance()
                val distance = liveViewModel.getDistance().localUnit("distance")
                val distWithoutUnit = format(distance, 1)

                tvDurationValue.setContents(
                    TextContent(
distWithoutUnit,
WorkoutAppearance.summary.number,
Colors.fg.primary(Theme.Style.Dark)
),
                    TextContent(
"distance".localUnit(),
WorkoutAppearance.summary.unit,
Colors.fg.primary(Theme.Style.Dark)
))
                tvDurationText.setContent(
                    TextContent(
context.getString(R.string.inText) + " " + liveViewModel.getDuration().formatMinutesOfExercise(),
WorkoutAppearance.summary.info,
Colors.fg.primary(Theme.Style.Dark)
))
            } else {

                tvDurationValue.setContent(
                    TextContent(
liveViewModel.getDuration().formatMinutesOfExercise(),
WorkoutAppearance.summary.number,
Colors.fg.primary(Theme.Style.Dark)
))

                tvDurationText.setContent(TextContent(
context.keyToString("duration", AppR.string.duration),
WorkoutAppearance.summary.info,
Colors.fg.primary(Theme.Style.Dark)
))
            }
            //Duration Data<<

            tvCaloriesBurntValue.setContent(
                TextContent(
"--",
WorkoutAppearance.summary.number,
Colors.fg.primary(Theme.Style.Dark)
))

            tvHeartRateValue.setContent(
                TextContent(
"--",
WorkoutAppearance.summary.number,
Colors.fg.primary(Theme.Style.Dark)
))

            syncCalories.setOnClickListener {
                syncFitnessData()
            }
            //Slider Data>>
            if (TrainerRepository.getTrainer()?.isRPEEnabled() ?: true) {
                setupFeedbackSliderForRPE()
            } else {
                setupFeedbackSlider()
            }
            //Slider Data<<
        }

        // Runs after the view is filled, so a sync started from the dialog has labels in place to
        // update.
        showWearableDialog()
    }

    /**
     * Three-step slider from 1 to 3, starting in the middle at 2; each move updates the title and
     * feedBackSelected through the WorkoutUtils mappings.
     */
    private fun setupFeedbackSlider() {

        _binding?.let {
            Visibility(false, it.ivRpeInfo)
            // Only this slider is narrowed to 60% of the layout width; the RPE slider keeps the
            // width the layout gives it.
            adjustSliderDimens()
            it.feedbackSlider.trackActiveTintList = ColorStateList.valueOf(Colors.progress(tint = Colors.tints.workout))
            it.feedbackSlider.trackInactiveTintList = ColorStateList.valueOf(Colors.track())
            it.feedbackSlider.valueFrom = 1f
            it.feedbackSlider.valueTo = 3f
            it.feedbackSlider.value = 2f
            feedBackSelected = WorkoutUtils.getFeedbackV2Value(it.feedbackSlider.value.toInt())

            // Material Slider listeners also fire when the value is set in code, so
            // setSummaryDataAfterEdit and onRPESelected update the title and feedBackSelected
            // through this listener.
            it.feedbackSlider.addOnChangeListener { _, value, _ ->
                it.tvWorkoutFeedbackText.setContent(
                    TextContent(text = WorkoutUtils.getIntensityFeedbackTitle(requireContext(), value.toInt()),
                        font = Font.title.h17.font,
                        color = Colors.fg.primary))
                feedBackSelected = WorkoutUtils.getFeedbackV2Value(value.toInt())
            }

            it.tvWorkoutFeedbackText.setContent(
                TextContent(text = WorkoutUtils.getIntensityFeedbackTitle(requireContext(), 2),
                    font = Font.title.h17.font,
                    color = Colors.fg.primary))
        }
    }

    /**
     * The RPE range comes from the trainer's level keys, or RPE.VALUE_1..VALUE_10 when no levels
     * are set. For example, keys 1 to 10 with a default of 5 give a slider from 1 to 10 at 5,
     * feedBackMax 10 and feedBackSelected 5.
     */
    private fun setupFeedbackSliderForRPE() {
        _binding?.let {
            Visibility(true, it.ivRpeInfo)
            it.feedbackSlider.trackActiveTintList = ColorStateList.valueOf(Colors.progress(tint = Colors.tints.workout))

            it.feedbackSlider.trackInactiveTintList = ColorStateList.valueOf(Colors.track())
            val rpeLevels = TrainerRepository.getTrainer()?.getRPELevels()
            val min = rpeLevels?.keys?.minOrNull() ?: RPE.VALUE_1.value
            val max = rpeLevels?.keys?.maxOrNull() ?: RPE.VALUE_10.value
            val defaultRPE = TrainerRepository.getTrainer()?.getRPEDefault() ?: RPE.VALUE_1.value
            it.feedbackSlider.valueFrom = min.toFloat()
            it.feedbackSlider.valueTo = max.toFloat()
            // The default must lie between the lowest and highest level keys, because Material
            // Slider rejects a value outside valueFrom..valueTo.
            it.feedbackSlider.value = defaultRPE.toFloat()
            feedBackMax = max
            feedBackSelected = defaultRPE



            // Stores the raw slider value as the RPE, with no mapping, unlike the three-step
            // slider.
            it.feedbackSlider.addOnChangeListener { _, slidevalue, _ ->

                // Use the trainer's RPE levels if present, else the local titles
                val localTitle = if (rpeLevels.isNullOrEmpty()) {
                    WorkoutUtils.getRpeTitle(requireContext(), slidevalue.toInt())
                } else {
                    // When trainer levels exist, a slider value with no matching key gives a null
                    // title.
                    rpeLevels[slidevalue.toInt()]?.titleLocalized
                }

                it.tvWorkoutFeedbackText.setContent(
                    TextContent(text = localTitle,
                        font = Font.title.h17.font,
                        color = Colors.fg.primary))
                feedBackSelected = slidevalue.toInt()
            }

            // Determine initial title based on default RPE
            val initialTitle = if (rpeLevels.isNullOrEmpty()) {
                WorkoutUtils.getRpeTitle(requireContext(), defaultRPE)
            } else {
                rpeLevels[defaultRPE]?.titleLocalized
            }

            it.tvWorkoutFeedbackText.setContent(
                TextContent(text = initialTitle,
                    font = Font.title.h17.font,
                    color = Colors.fg.primary))
        }
    }

    private fun adjustSliderDimens() {
        _binding?.apply {
            val constraintLayout = layoutSlider
            // Copies the current constraints from the layout, changes only the slider's width
            // percentage, and applies them back.
            val constrainSet = ConstraintSet()
            constrainSet.clone(constraintLayout)
            constrainSet.constrainPercentWidth(feedbackSlider.id, 0.6f)
            constrainSet.applyTo(constraintLayout)
        }
    }

    private fun showWearableDialog() {
        // Google Fit counts only when enabled in preferences and its status check passes; Fitbit
        // counts only when enabled and authorized.
        if (workoutDetailViewModel.shouldShowWearableDialog()) {
            val isGoogleFitEnabled =
                if (!appPreference.isGoogleFitEnabled()) false else GoogleFitApi.checkGoogleFitStatus(
                    requireContext()
                )
            val isFitbitEnabled =
                if (!appPreference.isFitbitEnabled()) false else FitBitApiManager.isAuthorized()

            // tracker selected when connected both
            val trackerSelected =
                if (isGoogleFitEnabled) FitnessTracker.GOOGLE_FIT else if (isFitbitEnabled) FitnessTracker.FITBIT else null
            // With neither tracker connected, or when the dialog is not due, any Google Fit
            // workout recording is stopped so it does not keep running past the workout.
            trackerSelected?.let {
                WearableDialogFragment.newInstance(it, false)
                    .show(childFragmentManager, "javaClass")
            } ?: GoogleFitApi.stopWorkoutRecording(requireActivity())
        } else {
            GoogleFitApi.stopWorkoutRecording(requireActivity())
        }
    }


    /**
     * Called after a sync result or a finished edit; it re-reads every stat from liveViewModel
     * instead of the tracker result, so liveViewModel must already hold the merged values.
     */
    private fun setSummaryDataAfterEdit() {
        initStatusAndNavigationBar(statusBarColor(), navigationBarColor())
        val binding = _binding ?: return

        //Calories>>
        val caloriesBurnt = liveViewModel.getCalories()
        selectedCalories = caloriesBurnt
        // Any value below 1, for example 0, shows the no-value string; 250 shows "250".
        binding.tvCaloriesBurntValue.text = if (caloriesBurnt<1){
            getString(AppR.string.no_value)

        }else{
            caloriesBurnt.toString()
        }
        //Calories<<

        //HeartRate>>
        val minheartRate = liveViewModel.getMinHeartRate()
        val heartRate = liveViewModel.getMaxHeartRate()
        // The caption changes to the min/max string only when both bounds are above 1, for example
        // 62 and 148; otherwise it keeps the "heart rate" label set earlier.
        if (minheartRate > 1 && heartRate > 1) {
            binding.tvHeartRateText.text =
                getString(R.string.fitness_bmp_min_max, "" + minheartRate, "" + heartRate)
        }
        val avgHeartRate = liveViewModel.getAvgHeartRate()
        selectedHeartRate = liveViewModel.getMaxHeartRate()
        selectedAvgHeartRate = liveViewModel.getAvgHeartRate()
        // With an average of 120, the text becomes "120 " plus the localized "average" word; the
        // span shrinks the text from that word to the end to half size.
        binding.tvHeartRateValue.text = if (avgHeartRate < 1) getString(AppR.string.no_value)
        else SpannableString(
            "" + avgHeartRate + " " + getString(R.string.average)
        ).apply {
            // The search finds the first occurrence of the word, and -1 (not found) skips the
            // span, leaving the text at full size.
            val indexOfAverage: Int = indexOf(getString(R.string.average))
            if (indexOfAverage != -1) {
                setSpan(
                    RelativeSizeSpan(.5f),
                    indexOfAverage,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        //HeartRate<<


        //DISTANCE & DURATION>>
        if (liveViewModel.getDistance() > 0) {
            selectedDistance = liveViewModel.getDistance()
            val distance = liveViewModel.getDistance().localUnit("distance")
            val distWithoutUnit = format(distance, 1)

            binding.tvDurationValue.setContents(
                TextContent(
distWithoutUnit,
WorkoutAppearance.summary.number,
Colors.fg.primary(Theme.Style.Dark)
),
                TextContent(
                    "distance".localUnit(),
                    WorkoutAppearance.summary.unit,
                    Colors.fg.primary(Theme.Style.Dark)
))
            binding.tvDurationText.setContent(
                TextContent(
                    getString(R.string.inText) + " " + liveViewModel.getDuration().formatMinutesOfExercise(),
                    WorkoutAppearance.summary.info,
                    Colors.fg.primary(Theme.Style.Dark)
))
        } else {
            binding.tvDurationValue.setContent(
                TextContent(
liveViewModel.getDuration().formatMinutesOfExercise(),
WorkoutAppearance.summary.number,
Colors.fg.primary(Theme.Style.Dark)
))
            binding.tvDurationText.setContent(
                TextContent(
context?.keyToString("duration",AppR.string.duration),
WorkoutAppearance.summary.info,
Colors.fg.primary(Theme.Style.Dark)
))
        }

        //DISTANCE & DURATION<<

        //Slider info
        val rpeEnabled = TrainerRepository.getTrainer()?.isRPEEnabled() ?: true
        // With RPE on, the stored feedback type becomes the slider value directly; otherwise
        // WorkoutUtils.getFeedbackValue maps it back to a 1..3 position. Setting the value also
        // runs the slider listener, which updates feedBackSelected and the title.
        binding.feedbackSlider.value =
            if (rpeEnabled) liveViewModel.getWorkoutFeedBackType().toFloat() else WorkoutUtils.getFeedbackValue(
                liveViewModel.getWorkoutFeedBackType()
            ).toFloat()
        // Restores the review note saved in openMarkCompleteFragment before the edit screen
        // opened.
        binding.tvReview.text = liveViewModel.getWorkoutFeedBackReviewNotes()

    }


    override fun onClick(v: View?) {
        // Returns early once the view is gone, since the ids compared below come from the binding.
        val binding = _binding ?: return
        when (v?.id) {
            binding.tvReview.id -> openBottomSheetEditTextDialog()
            binding.ivEdit.id -> openMarkCompleteFragment()
            binding.tvDone.id -> {
                // The review is submitted before finish so the feedback is handed to the view
                // model while the activity still exists.
                submitReview()
                requireActivity().finish()
            }
            binding.btnShareAStory.id -> {
                AnalyticsUtils.logEvent(
                    "share_progress_started",
                    hashMapOf(
                        "plan_day" to AnalyticsUtils.getPlanDayDiff().toString(),
                        "source" to "wo_summary",
                        "workout_id" to AnalyticsUtils.getWorkoutId()
                    )
                )
                // Share also submits the review, but unlike Done it leaves this screen open.
                navigateToSocialShareActivity()
                submitReview()
            }
            binding.ivRpeInfo.id -> {
                // Opens the info sheet in RPE or plain mode, using the same trainer default as the
                // slider setup, with the current selection marked; a pick comes back through
                // onRPESelected.
                RpeBottomSheetFragment.instance(
                    TrainerRepository.getTrainer()?.isRPEEnabled() ?: true, true, feedBackSelected
                ).show(childFragmentManager, RpeBottomSheetFragment::class.java.name)
            }
        }
    }

    private fun submitReview() {
        // An empty review box sends an empty string, not null.
        liveViewModel.updateFeedback(feedBackSelected, feedBackMax, (_binding?.tvReview?.text ?: "").toString())
    }

    private fun openMarkCompleteFragment() {
        // Saves the slider and review into the live view model first, so setSummaryDataAfterEdit
        // can restore them after the user returns from editing.
        liveViewModel.updateFeedBackType(feedBackSelected, feedBackMax)
        val reviewText = _binding?.tvReview?.text
        liveViewModel.updateFeedBackReviewNotes((reviewText ?: "").toString())
        val workoutType = requireArguments().getString("WorkoutType")
        val data: Workout? = requireArguments().getParcelable("workoutData")
        // Opens the edit screen only when both the workout parcel and its type are present; the
        // last flag is true when the workout has a distance.
        data?.let {
            workoutType?.let {
                WorkoutMarkCompleteNFragment.newInstance(
                    data,
                    workoutType,
                    true,
                    data.distance != null
                ).also {
                    addFragments(
                        activity = this.requireActivity() as BaseActivity<*, *>,
                        newFragment = it,
                        contentId = AppR.id.workout_details,
                        addFragment = true,
                        addToBackStack = true
                    )
                }
            }
        }
    }

    private fun navigateToSocialShareActivity() {
        // Returns early once the view is gone. The share payload takes the cached selected values,
        // so heart rate, calories and distance are 0 when no sync or refresh has set them.
        if (_binding == null) return
        val meta = arguments?.getParcelable<ProgramMeta>("program_meta")
        val socialShareInfo = SocialShareInfo(
            exerciseName = liveViewModel.workout?.getNameLocalized() ?: "",
            trainerName = TrainerRepository.getTrainer()?.trainer?.profile?.name ?: "",
            exerciseDuration = liveViewModel.getDuration(),
            exerciseCalories = selectedCalories,
            exerciseHeartRate = selectedHeartRate,
            exerciseAvgHeartRate = selectedAvgHeartRate,
            exerciseDistance = selectedDistance,
            null,
            programMeta = meta)

        startSocialShareActivity(requireActivity(), socialShareInfo)
    }

    /**
     * This will fetch the gfit or fitbit data using start and end time of workout
     */
    private fun syncFitnessData(showTaskStatus: Boolean = true) {

        // Needs at least one connected tracker; with none, the connect-choice popup opens and no
        // query is made.
        val isGoogleFitEnabled = if (!appPreference.isGoogleFitEnabled()) false
        else GoogleFitApi.checkGoogleFitStatus(requireContext())

        val isFitbitEnabled =
            if (!appPreference.isFitbitEnabled()) false else FitBitApiManager.isAuthorized()

        if (!isGoogleFitEnabled && !isFitbitEnabled) {
            showFitnessApiChoiceDialog(this)
            return
        }

        // Query from 5 minutes before the workout start to 5 minutes after its duration
        val startTime = Calendar.getInstance()
        // Uses the stored day-wise start time, or the current time when none is stored.
        startTime.time =
            WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date()
        // Moves the start back 300 seconds. For example, a 10:00:00 start becomes 09:55:00, and
        // with a 1800-second duration the end is 09:55:00 plus 2100 seconds, which is 10:30:00.
        val after5MinutesLater = -1 * (5 * 60)
        startTime.add(Calendar.SECOND, after5MinutesLater)
        val endTime = Calendar.getInstance()
        endTime.time = startTime.time
        endTime.add(Calendar.SECOND, liveViewModel.getDuration() + (5 * 60))
        // Google Fit wins when both are connected; it gets the full window, while Fitbit gets only
        // the shifted start and the duration. The result reaches the observer in
        // setupViewModelObserver.
        if (isGoogleFitEnabled) {
            workoutDetailViewModel.getFitnessDataViaGoogleFit(
                liveViewModel.getDuration(), startTime, endTime,
            )
        } else if (isFitbitEnabled) {
            workoutDetailViewModel.getFitnessDataViaFitBit(
                liveViewModel.getDuration(),
                startTime,
            )
        } else {
            showLongToast(getString(AppR.string.woSyncNotAvailable))
        }
    }

    private fun showFitnessApiChoiceDialog(it: Fragment) {
        // Each tracker button is passed the preference flag that sets its state; cancel only
        // closes the popup.
        AppTrackerPopup.setTitle(getString(R.string.connectWearableAlertTitle))
            .setMessage(getString(R.string.connectWearableAlertDesc)).isCancellable()
            .setGoogleFitListener(appPreference.isGoogleFitEnabled()) {
                GoogleFitApi.signIn(it)
            }
            .setFitbitListener(appPreference.isFitbitEnabled()) {

                // open the Fitbit result screen and start authorization in the browser
                val intent = Intent(requireActivity(), FitbitResultActivity::class.java)
                // The "feedback" extra tells the Fitbit result screen it was opened from here;
                // authorization then continues in the browser.
                intent.putExtra("feedback", true)
                startActivity(intent)
                FitBitApiManager.startAuthorizationFlowInBrowser(it.requireActivity())

            }.setEndActionText(getString(R.string.cancel)) {}
            .show(childFragmentManager)
    }

    private fun openBottomSheetEditTextDialog() {
        // Opens with the current review text so the user edits rather than retypes; the reply
        // arrives in onTextReceived.
        val editText = EditTextBottomSheetDialogFragment.newInstance((_binding?.tvReview?.text ?: "").toString())
        editText.addTextWatcher(this)
        editText.show(requireActivity().supportFragmentManager, "EditTextBottomSheetDialogFragment")
    }

    override fun onTextReceived(text: String) {
        _binding?.tvReview?.text = text
    }

    /**
     * Stops Google Fit recording only for that tracker, then syncs in every case; with no tracker
     * connected, the sync shows the connect popup.
     */
    override fun onWorkoutStop(tracker: FitnessTracker?) {
        if (tracker == FitnessTracker.GOOGLE_FIT) {
            //   user stopping recording
            GoogleFitApi.stopWorkoutRecording(requireActivity())
        }
        // will fetch fitness device data
        syncFitnessData()
    }

    override fun onWorkoutStart(tracker: FitnessTracker?) {
        // no use
    }

    override fun onFitbitSync() {
        // launch the Fitbit app if it is installed
        activity?.let {
            // Looks up the launch intent for the named package and starts it only when the package
            // manager can resolve it, so nothing happens when the app is not installed.
            val intent = it.packageManager.getLaunchIntentForPackage("com.fitbit.FitbitMobile")
            if (intent != null && it.packageManager.resolveActivity(intent, 0) != null) {
                startActivity(intent)
            }
        }
    }

    override fun onGeniusSync() {
        // launch the Genius app if it is installed
        activity?.let {
            // Same installed-app check as onFitbitSync, for a different package.
            val intent = it.packageManager.getLaunchIntentForPackage("com.genius.gftw")
            if (intent != null && it.packageManager.resolveActivity(intent, 0) != null) {
                startActivity(intent)
            }
        }
    }

    override fun onWearableConnect() {
        // no use
    }

    override fun onGeniusConnect() {
        // no use
    }

    /**
     * A value that does not parse as an integer falls back to RPE.VALUE_4 for RPE cells and to the
     * middle position 2 for plain cells; setting the slider then runs its change listener.
     */
    override fun onRPESelected(cell: Cell) {
        (cell as? RpeItemCell)?.let {
            _binding?.feedbackSlider?.let { slider ->
                slider.value = it.value.toIntOrNull()?.toFloat() ?: RPE.VALUE_4.value.toFloat()
            }
        }
        (cell as? NonRpeItemCell)?.let {
            _binding?.feedbackSlider?.let { slider ->
                slider.value = it.value.toIntOrNull()?.toFloat() ?: 2f
            }
        }
    }

    companion object {

        /**
         * Stores the workout type under "WorkoutType", which picks the view model, and stores
         * "workoutData" and "program_meta", which the edit screen and the share payload read back.
         */
        fun newInstance(
            workout: Workout,
            timeTaken: Int,
            type: String?,
            programMeta: ProgramMeta?
        ): WorkoutSummaryFragment {
            return WorkoutSummaryFragment().apply {
                arguments = Bundle().apply {
                    putInt("duration", timeTaken)
                    putString("WorkoutType", type)
                    putParcelable("workoutData", workout)
                    putParcelable("program_meta", programMeta)
                }
            }
        }
    }


}
