/*
 * Shows and saves the form for marking a workout complete: date, start time, duration, calories,
 * heart rates, RPE feedback and notes, plus a name and distance for manual workouts.
 * viewInitialization reads the arguments, binds the views and listeners, builds a fragment-scoped
 * MarkCompleteViewModel and then observes it, filling the form from the aggregate entry keyed
 * "dayId:workoutId" or from defaults. The chosen start date and time live in
 * WorkoutDayWiseRepository.localCopy, which the pickers, the fitness sync and the save step all
 * read, and which onDestroyView clears outside the summary flow. Saving validates the inputs, may
 * delete the entry under the day id captured at open time, then passes the values to the view
 * model and goes back.
 */
package com.seltafen.fitness.ui.workout.workoutmarkcomplete

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.seltafen.fitness.R
import com.seltafen.fitness.ui.R as UiR
import com.seltafen.fitness.databinding.FragmentWorkoutMarkCompleteBinding
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.CalendarExtension.setField
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.getHrMins
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.getStringText
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.LogWorkoutFragment
import com.seltafen.fitness.ui.wheelview.WheelViewDialog
import com.seltafen.fitness.ui.workout.MarkCompleteViewModel
import com.seltafen.fitness.ui.workout.RpeBottomSheetFragment
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.config.LogWorkoutConfig
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.prefs.AppPreference
import com.google.android.material.slider.Slider
import com.google.firebase.Timestamp
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Besides the form, it gets callbacks from two pickers: onItemSelected receives the duration wheel
 * position and onItemClick receives the workout type chosen in LogWorkoutFragment.
 */
@Deprecated("Use WorkoutMarkCompleteNFragment")
class WorkoutMarkCompleteFragment : BaseFragment<MarkCompleteViewModel, FragmentWorkoutMarkCompleteBinding>(),
    WheelViewDialog.IWheelItemSelect, LogWorkoutFragment.LogWorkoutClick {

    companion object {

        /**
         * Argument keys for the boolean flags; the same constants are used when the flags are read
         * back, so renaming one is safe but changing only one side is not.
         */
        const val IS_DISTANCE_ENABLED = "is_distance_enabled"
        const val FROM_WORKOUT_SUMMARY_FLOW = "workout_summary_flow"
        const val IS_HEADER_CLICKABLE = "is_header_clickable"

        /**
         * The literal keys "workoutData", "WorkoutType" and "selectedDate" must match the strings
         * read in viewInitialization, setupViewModelObserver and setDayWise. selectedDate is a
         * yyyyMMdd day id, which setDayWise parses with that pattern.
         */
        fun newInstance(
            workout: Workout,
            workoutType: String,
            isFromWorkoutSummaryFlow: Boolean = false,
            isDistanceEnabled: Boolean = false,
            isHeaderClickable: Boolean = false,
            selectedDate: String? = null
        ): WorkoutMarkCompleteFragment {
            WorkoutMarkCompleteFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("workoutData", workout)
                    putString("WorkoutType", workoutType)
                    putBoolean(FROM_WORKOUT_SUMMARY_FLOW, isFromWorkoutSummaryFlow)
                    putBoolean(IS_DISTANCE_ENABLED, isDistanceEnabled)
                    putBoolean(IS_HEADER_CLICKABLE, isHeaderClickable)
                    putString("selectedDate", selectedDate)
                }
                return this
            }
        }
    }

    /**
     * These view references are assigned in setUpView, so setUpView must run before setViewValue
     * and setClickListener touch them.
     */
    private lateinit var workoutStartTimeKey: AppCompatTextView
    private lateinit var workoutStartTimeValue: AppCompatEditText
    private lateinit var workoutDurationKey: AppCompatTextView
    private lateinit var workoutDurationValue: AppCompatTextView
    private lateinit var workoutDateKey: AppCompatTextView
    private lateinit var workoutDateValue: AppCompatEditText
    /**
     * Created in viewInitialization with this fragment as owner, apart from the activity-shared
     * viewModel; it carries the aggregate observer, the feedback value and the final save call.
     */
    lateinit var markCompleteViewModel: MarkCompleteViewModel
    private var workout: Workout? = null
    override val viewModel: MarkCompleteViewModel by sharedViewModel()
    private val workoutDetailViewModel: WorkoutDetailViewModel by sharedViewModel()
    /**
     * Duration in seconds; setDayWise defaults it to 300 when none is stored, and the duration
     * wheel sets whole minutes times 60.
     */
    protected var workoutDuration: Int? = null
    /**
     * RPE value from 1 to 10, written by the slider listener; it stays 0 until the slider reports
     * a value.
     */
    protected var feedBackSelected = 0
    /**
     * Twelve-hour clock with an AM/PM marker, used for both display and the time picker result.
     */
    private val timeFormat = "hh:mm a"
    /**
     * Start date shown by setDayWise; the date and time pickers clear it, so on save it is
     * reapplied only when the user did not pick a new date or time.
     */
    private var selectedStartDate: Date? = null
    val appPreference by inject<AppPreference>()
    /**
     * Set only in setDayWiseForWorkoutSummaryFlow; it decides whether save raises
     * isWorkoutStatsEditComplete and whether onDestroyView keeps the local copy.
     */
    private var isFromWorkoutSummaryFlow: Boolean = false
    private var isDistanceEnabled: Boolean = false
    private var isManualWorkout: Boolean = false
    /**
     * Day id captured at open time for manual workouts with a fixed header; markWorkoutAsComplete
     * deletes the entry under it before saving.
     */
    private var originalDayId: String? = null


    override fun getBindingView(inflater: LayoutInflater,
        container: ViewGroup?): FragmentWorkoutMarkCompleteBinding
    {
        return FragmentWorkoutMarkCompleteBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        workout = requireArguments().getParcelable("workoutData")
        // A workout counts as manual only when the WorkoutType argument equals the MANUAL type
        // value.
        isManualWorkout = requireArguments().getString("WorkoutType") == HomeDataUtils.WorkoutTypes.MANUAL.value
        isDistanceEnabled = requireArguments().getBoolean(IS_DISTANCE_ENABLED)

        setUpView()
        setViewValue()
        setClickListener()

        // The factory needs the injected AppPreference, so this view model cannot come from the
        // plain sharedViewModel delegate.
        markCompleteViewModel = ViewModelProviders.of(this,
            MarkCompleteViewModel.PrefViewModelFactory(
                requireActivity().application,
                appPreference
            )
        ).get(MarkCompleteViewModel::class.java)

        setUpView()
        setViewValue()
        setClickListener()
        // Observers are attached only after markCompleteViewModel exists, since they call into it.
        setupViewModelObserver()
        setDayWiseForWorkoutSummaryFlow()
        (requireActivity() as? HomeActivity)?.hideBottomNavigation()
    }

    private fun setupViewModelObserver() {
        // If the binding is already gone nothing is observed, so the form stays empty.
        val binding = this._binding ?: return
        workout?.let {

            if (isManualWorkout) {
                // For manual workouts the day id comes from the selectedDate argument and is
                // needed before setUp below builds the aggregate key.
                workoutDetailViewModel.dayId = requireArguments().getString("selectedDate")
                if (!requireArguments().getBoolean(IS_HEADER_CLICKABLE)) {
                    originalDayId = requireArguments().getString("selectedDate")
                }
            }

            markCompleteViewModel.dayMediatorLiveData.observe(viewLifecycleOwner) { resource ->
            }

            // The stored entry is looked up by "dayId:workoutId". A hit fills the form, a miss
            // fills defaults, and a failed load falls back to the shared detail progress.
            markCompleteViewModel.workoutAggregateObserver().observe(viewLifecycleOwner) { resource ->
                if (resource.isSuccessful()) {
                    val workDay =
                        resource.data()?.map?.get("${workoutDetailViewModel.dayId}:${it.id}")
                    workDay?.let {
                        setDayWise(
                            workDay.startTime,
                            workDay.cals,
                            workDay.max_hr,
                            workDay.min_hr,
                            workDay.avg_hr,
                            workDay.feedbackV2 ?: WorkoutUtils.getFeedbackV2Value(workDay.feedback) ?: null,
                            workDay.notes,
                            workDay.duration,
                            workDay.distance,
                            workDay.title
                        )
                    } ?: run {
                        setDayWise()
                    }
                } else {
                    if (workoutDetailViewModel.getWorkOutWiseProgress() != null) {
                        // When progress exists but has no dayWise, this branch fills nothing, not
                        // even defaults.
                        workoutDetailViewModel.getWorkOutWiseProgress()?.dayWise?.let {
                            setDayWise(
                                it.start_time,
                                it.cals,
                                it.max_hr,
                                it.min_hr,
                                it.avg_hr,
                                it.feedbackV2 ?: WorkoutUtils.getFeedbackV2Value(it.feedback) ?: null,
                                it.notes,
                                it.duration,
                                it.distance,
                                it.meta?.name
                            )
                        }
                    } else {
                        setDayWise()
                    }
                }
            }
            // setUp runs after both observers are registered, so its first result reaches them.
            markCompleteViewModel.setUp(it, workoutDetailViewModel.dayId)
        }

        // Receives results of syncFitnessData. Only non-null values are written, and they replace
        // whatever the user had typed in those fields.
        workoutDetailViewModel.getMFitnessTrackerData().observe(viewLifecycleOwner) { result ->
            if (result.isSuccessful()) {
                result.data()?.let { workoutFitnessData ->
                    workoutFitnessData.calories?.let { calories ->
                        binding.layoutCalories.tvKeyValue.setText(calories.toString())
                    }

                    workoutFitnessData.heartRateMin?.let { minHeartRate ->
                        binding.layoutMinHr.tvKeyValue.setText(minHeartRate.toString())
                    }

                    workoutFitnessData.heartRateMax?.let { maxHeartRate ->
                        binding.layoutMaxHr.tvKeyValue.setText(maxHeartRate.toString())
                    }

                    workoutFitnessData.heartRateAvg?.let { heartRateAverage ->
                        binding.layoutAvgHr.tvKeyValue.setText(heartRateAverage.toString())
                    }
                }
            } else if (result.hasError) {
                // Falls back to a generic message when the error has none.
                showLongToast(
                    result.error()?.message
                        ?: resources.getString(R.string.something_went_wrong_try_again)
                )
            }

        }
    }

    /**
     * Initialize the view
     */
    private fun setUpView() {
        val binding = this._binding ?: return
        workoutDateKey = binding.layoutDate.tvKeyName
        workoutDateValue = binding.layoutDate.tvKeyValue
        workoutStartTimeKey = binding.layoutStartTime.tvKeyName
        workoutStartTimeValue = binding.layoutStartTime.tvKeyValue
        workoutDurationKey = binding.layoutDuration.tvKeyName
        workoutDurationValue = binding.layoutDuration.tvKeyValue

        // set feedback view
        binding.feedbackSlider.valueFrom = 1.0f
        binding.feedbackSlider.valueTo = 10.0f
        // Also runs when setDayWise assigns the slider value, so feedBackSelected follows the
        // loaded value without user input; the label reads like "title (7)".
        binding.feedbackSlider.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            val valInt = value.toInt()
            binding.tvWorkoutFeedbackText.text =
                WorkoutUtils.getRpeTitle(requireContext(), valInt) + " ($valInt)"
            feedBackSelected = valInt
        })

        binding.layoutName.tvKeyName.text = getString(UiR.string.name)
        binding.layoutName.tvKeyValue.inputType = InputType.TYPE_CLASS_TEXT
        binding.layoutName.tvKeyValue.hint = getString(UiR.string.enter_workout_name_here)
        binding.layoutName.tvKeyNotation.setVisibility(false)
        // Caps the custom workout name at 500 characters.
        binding.layoutName.tvKeyValue.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(500))

        binding.layoutCalories.tvKeyName.text = getString(UiR.string.calories)
        binding.layoutCalories.tvKeyNotation.text = getString(R.string.calories_notation)

        // Labels are built by capitalizing the first word and appending the heart-rate string,
        // such as "Minimum heartRate text".
        binding.layoutMinHr.tvKeyName.text =
            getString(UiR.string.minimum).capitalize() + " " + getString(R.string.heartRate)
        binding.layoutMinHr.tvKeyNotation.text = getString(R.string.bpm)

        binding.layoutMaxHr.tvKeyName.text =
            getString(UiR.string.maximum).capitalize() + " " + getString(R.string.heartRate)
        binding.layoutMaxHr.tvKeyNotation.text = getString(R.string.bpm)

        binding.layoutAvgHr.tvKeyName.text =
            getString(UiR.string.average).capitalize() + " " + getString(R.string.heartRate)
        binding.layoutAvgHr.tvKeyNotation.text = getString(R.string.bpm)

        // The distance row and manual-only header depend on the isDistanceEnabled argument read
        // just before this call.
        manualWorkoutUIChanges(isDistanceEnabled)

    }

    /**
     * Called from setUpView and again from onItemClick with the new type's track_dist flag, so it
     * must be safe to repeat.
     */
    private fun manualWorkoutUIChanges(isDistanceEnabled: Boolean){
        val binding = this._binding ?: return
        binding.layoutTotalDistance.root.setVisibility(isDistanceEnabled)
        binding.layoutTotalDistance.tvKeyName.text = getString(R.string.distance)
        // The unit label follows the local unit, and values are converted with serverUnit on save.
        binding.layoutTotalDistance.tvKeyNotation.text = "distance".localUnit()
        // Allows decimal numbers such as 4.5 in the distance field.
        binding.layoutTotalDistance.tvKeyValue.inputType =
            InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER

        if(isManualWorkout){
            binding.tvLogWorkoutHeader.setVisibility(true)
            binding.tvWorkoutTitle.text = workout?.name
            // The down arrow shows only when the header opens LogWorkoutFragment, matching the tap
            // handler in setClickListener.
            if (requireArguments().getBoolean(IS_HEADER_CLICKABLE)) {
                context?.let {
                    binding.tvWorkoutTitle.icon = ContextCompat.getDrawable(
                        it,
                        UiR.drawable.ic_down_arrow
                    )
                }
            }
            // The name row appears only for the "o-other" subtype, which is also the only case
            // where save requires a name.
            binding.layoutName.root.setVisibility(workout?.subType == "o-other")
        }
    }


    private fun setViewValue() {
        workoutDateKey.text = getString(R.string.date)
        workoutStartTimeKey.text = getString(UiR.string.startTime)
        workoutDurationKey.text = getString(R.string.duration)
    }

    /**
     * Reads the current value of the aggregate live data once, without observing it. The key uses
     * the shared viewModel's workout id.
     */
    private fun setDayWiseForWorkoutSummaryFlow() {
        if (arguments?.getBoolean(FROM_WORKOUT_SUMMARY_FLOW) == true) {
            isFromWorkoutSummaryFlow = true
            val data = AggregateRepository.observeWorkout()?.value

            var isFoundWorkOutDetail = false
            if (data != null && data.isSuccessful()) {
                (data.data() as WorkoutAggregateWrap?)?.map?.get("${workoutDetailViewModel.dayId}:${viewModel.workout?.id}")?.let { workOutWiseProgress ->
                    setDayWise(
                        workOutWiseProgress.startTime,
                        workOutWiseProgress.cals,
                        workOutWiseProgress.max_hr,
                        workOutWiseProgress.min_hr,
                        workOutWiseProgress.avg_hr,
                        workOutWiseProgress.feedbackV2 ?: WorkoutUtils.getFeedbackV2Value(
                            workOutWiseProgress.feedback
                        ) ?: null,
                        workOutWiseProgress.notes,
                        workOutWiseProgress.duration,
                        workOutWiseProgress.distance,
                        workOutWiseProgress.title
                    )
                    isFoundWorkOutDetail = true
                }

                // With no matching entry the form gets defaults; if the data is null or
                // unsuccessful, this step leaves the form as it is.
                if (!isFoundWorkOutDetail) {
                    setDayWise()
                }
            }
        }
    }

    /**
     * Click listener for button and view
     */
    private fun setClickListener() {
        val binding = this._binding ?: return
        binding.ivRpeInfo.setOnClickListener {
            // Shows the RPE info sheet, passing the trainer's RPE flag or true when no trainer is
            // loaded.
            RpeBottomSheetFragment.instance(TrainerRepository.trainer?.isRPEEnabled() ?: true)
                .show(childFragmentManager, RpeBottomSheetFragment::class.java.name)
        }

        binding.tvWorkoutTitle.setOnClickListener {
            // Taps do nothing unless the header was made clickable by the argument.
            if (requireArguments().getBoolean(IS_HEADER_CLICKABLE)) {
                LogWorkoutFragment.newInstance()
                    .show(childFragmentManager, LogWorkoutFragment::class.java.name)
            }
        }
        workoutDateValue.setOnClickListener {
            openDateCalender()
        }
        workoutStartTimeValue.setOnClickListener {
            openTimeClock()
        }
        binding.btnWorkoutSave.setOnClickListener {
            // Date is checked before start time, so only one toast shows; full validation happens
            // in markWorkoutAsComplete.
            when {
                workoutDateValue.getStringText().isEmpty() -> context?.let {
                    it.showShortToast(getString(R.string.date_empty))
                }
                workoutStartTimeValue.getStringText().isEmpty() -> context?.let {
                    it.showShortToast(getString(R.string.start_time_empty))
                }
                else -> {
                    markWorkoutAsComplete()
                }
            }
        }

        workoutDurationValue.setOnClickListener {
            openDurationDialog()
        }

        binding.ivBackButton.setOnClickListener {
            // Pops the activity's back stack without saving.
            activity?.supportFragmentManager?.popBackStack()
        }

        // The delete icon is shown only when the current progress is above zero.
        Visibility(workoutDetailViewModel.currentProgressPercentage > 0.0, binding.ivDelete)

        binding.syncFit.setOnClickListener {
            syncFitnessData()
        }

        binding.ivDelete.setOnClickListener {
            // Deletes the stored entry, then closes the whole activity for manual workouts or goes
            // back one step otherwise.
            workoutDetailViewModel.deleteDayWise()
            if (isManualWorkout)
                requireActivity().finish()
            else
                requireActivity().onBackPressed()
        }

    }

    /**
     * Open Duration Dialog using WheelView
     */
    private fun openDurationDialog() {
        val dialog = WheelViewDialog.newInstance()
        dialog.setListItems(getDurationList())
        // Maps seconds to a wheel index: 300 seconds gives (300 - 1) / 60 = 4, the "5 mins" entry;
        // a null or zero duration gives index 0.
        dialog.setSelectedPositionValue(Math.max(0, (workoutDuration ?: 0) - 1) / 60)
        dialog.addListener(this)
        dialog.setTitle(getString(R.string.duration))
        dialog.show(parentFragmentManager, WheelViewDialog::class.java.name)
    }

    /**
     * Set Duration list(1 min to 120 mins)
     */
    private fun getDurationList(): List<String> {
        val listData = mutableListOf<String>()

        // Index i holds i + 1 minutes, so 120 entries cover 1 to 120 minutes; onItemSelected
        // relies on this mapping.
        for (i in 0 until 120) {
            listData.add(getHrMins(requireContext(), i + 1))
        }
        return listData
    }

    /**
     * Calendar Dialog to show calendar view
     *
     * Set the workout start date. By default it is the current date.
     */
    private fun openDateCalender() {
        val mCalendar = Calendar.getInstance()
        // Only manual workouts open the picker on the date shown by setDayWise; others open on
        // today.
        if (isManualWorkout) {
            selectedStartDate?.let { mCalendar.time = it }
        }
        val dpd = DatePickerDialog(
            requireContext(),
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                mCalendar.set(Calendar.YEAR, year)
                mCalendar.set(Calendar.MONTH, monthOfYear)
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Clearing this stops markWorkoutAsComplete from overwriting the picked date with
                // the old one.
                selectedStartDate = null
                // The picked day is written into the local copy while keeping the time of day
                // mCalendar already held.
                WorkoutDayWiseRepository.localCopy?.dayWise?.start_time =
                    Timestamp(mCalendar.time)
                workoutDateValue.setText(DateHelper.format("dd MMM yyyy", mCalendar.time, Locale.getDefault()))
            },
            mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH],
            mCalendar[Calendar.DAY_OF_MONTH]
        )
        // The earliest date is the active plan's start, or today with no plan.
        val currentDate = DateHelper.format("yyyyMMdd", Date())
        val planStartDate = PlanRepository.activePlan?.plan?.startDate ?: currentDate
        dpd.datePicker.minDate =
            DateHelper.parse("yyyyMMdd", planStartDate).time

        // Fixed-width yyyyMMdd strings compare in date order. Manual workouts allow up to today;
        // others allow up to now when the plan has started, and only the start date when the plan
        // starts in the future.
        var maxDate = DateHelper.parse("yyyyMMdd", planStartDate).time
        if (isManualWorkout) {
            maxDate = DateHelper.parse("yyyyMMdd", currentDate).time
        } else if (planStartDate <= currentDate) {
            maxDate = Calendar.getInstance().timeInMillis
        }
        dpd.datePicker.maxDate = maxDate
        dpd.show()
    }

    /**
     * Time Dialog to show time view
     *
     * Set the workout start time. By default it is the current time.
     */
    private fun openTimeClock() {
        val mcurrentTime = Calendar.getInstance()
        // Opens on the start time in the local copy, or on the current time when none is set.
        mcurrentTime.time = WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate()
            ?: Date()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)
        val tpd = TimePickerDialog(
            requireContext(),
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                mcurrentTime.time =
                    WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date()
                mcurrentTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                mcurrentTime.set(Calendar.MINUTE, minute)
                selectedStartDate = null
                WorkoutDayWiseRepository.localCopy?.dayWise?.start_time =
                    Timestamp(mcurrentTime.time)
                workoutStartTimeValue.setText(DateHelper.format(timeFormat, mcurrentTime.time, Locale.getDefault()))

            },
            hour,
            minute,
            false
        )
        tpd.show()
    }

    /**
     * Set the workout details if the workout is completed/modified.
     *
     * If the modified exercise is saved, it will have following data. Set those data if it has.
     */
    private fun setDayWise(
        startTime: Timestamp? = null,
        cals: Int? = null,
        maxHr: Int? = null,
        minHr: Int? = null,
        avgHr: Int? = null,
        feedback: Int? = null,
        notes: String? = "",
        duration: Int? = null,
        distance: Double? = null,
        title: String? = null,
    ) {
        val binding = this._binding ?: return

        // Fills the name only for "o-other" workouts opened with a fixed header, using the stored
        // title or the workout name.
        if(workout?.subType== "o-other" && !requireArguments().getBoolean(IS_HEADER_CLICKABLE)) {
            binding.layoutName.tvKeyValue.setText(title ?: workout?.name)
        }

        val mcurrentTime = Calendar.getInstance()
        var startTimeDate = startTime?.toDate()
        // A manual workout with no stored start uses the selectedDate day with the current clock
        // time; picked on that day at 14:05:30, the start becomes that day at 14:05:30.
        if (isManualWorkout && startTimeDate == null) {
            startTimeDate = requireArguments().getString("selectedDate")?.let {
                mcurrentTime.time = DateHelper.getDate(it, "yyyyMMdd")
                mcurrentTime.setField(Calendar.HOUR_OF_DAY, Calendar.getInstance()[Calendar.HOUR_OF_DAY])
                mcurrentTime.setField(Calendar.MINUTE, Calendar.getInstance()[Calendar.MINUTE])
                mcurrentTime.setField(Calendar.SECOND, Calendar.getInstance()[Calendar.SECOND])
                mcurrentTime.time
            }
        }
        // Any remaining null start becomes now. The result is shown, kept in selectedStartDate and
        // mirrored into the local copy that the pickers and save read.
        val startDateTime = (startTimeDate ?: Date())
        workoutDateValue.setText(DateHelper.parseDate(startDateTime, "dd MMM yyyy"))
        workoutStartTimeValue.setText(DateHelper.parseDate(startDateTime, timeFormat))
        selectedStartDate = startDateTime
        WorkoutDayWiseRepository.localCopy?.dayWise?.start_time = Timestamp(startDateTime)


        //--------------Calories--------------
        if ((cals ?: 0) > 0)
            binding.layoutCalories.tvKeyValue.setText(cals?.toString())

        //--------------MinHr--------------
        if ((minHr ?: 0) > 0)
            binding.layoutMinHr.tvKeyValue.setText(minHr?.toString())

        //--------------MaxHr--------------
        if ((maxHr ?: 0) > 0)
            binding.layoutMaxHr.tvKeyValue.setText(maxHr?.toString())

        //--------------AvgHr--------------
        if ((avgHr ?: 0) > 0)
            binding.layoutAvgHr.tvKeyValue.setText(avgHr?.toString())

        //--------------Feedback--------------
        binding.feedbackSlider.value = markCompleteViewModel.getWorkoutFeedBackType().toFloat()

        //--------------Notes--------------
        binding.edtReview.setText(notes ?: "")

        //--------------Duration--------------
        val duration1 = (duration ?: 0) / 60

        workoutDuration = duration ?: 300

        // Null or zero duration shows "5 mins" and keeps 300 seconds, the same default the sync
        // window uses.
        if ((duration ?: 0) == 0) {
            workoutDuration = 300
            workoutDurationValue.setText("5 mins")
        } else {
            var time = "$duration1 mins"
            // Over an hour the text splits into hours and minutes: 90 minutes shows "1 hr 30
            // mins", exactly 60 shows "1 hr", and 45 stays "45 mins".
            if (duration1 > 60) {
                val timeH = duration1 / 60
                val timeM = duration1 % 60
                time = "$timeH hr $timeM mins"
            } else if (duration1 == 60) {
                time = "1 hr"
            }
            workoutDurationValue.setText(time)
        }

        //--------------TotalDistance--------------
        distance?.let { distance ->
            if (distance > 0) {
                // Converted to the local unit and shown with at most one decimal: 3.0 shows "3"
                // and 4.56 shows "4.6".
                binding.layoutTotalDistance.tvKeyValue.setText(DecimalFormat("0.#").format(distance.localUnit("distance")))
            }
        }

    }

    override fun onItemSelected(position: Int, key: String?) {
        // Position 0 is 1 minute, so position 4 sets 300 seconds and shows the "5 mins" entry.
        workoutDurationValue.text = getDurationList()[position]
        workoutDuration = (position + 1) * 60
    }

    /**
     * Syncing the Fitness Data..It will sync for the Default Duration which is 5 Mins if Duration is Not Found
     */
    private fun syncFitnessData() {

        // The sync window starts 5 minutes before the start time and ends 5 minutes after the
        // workout: a 1800-second workout gives a 2400-second window.
        val startTime = Calendar.getInstance()
        startTime.time =
            WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date()
        startTime.add(Calendar.SECOND, -300)
        val endTime = Calendar.getInstance()

        endTime.time = startTime.time
        endTime.add(
            Calendar.SECOND,
            (workoutDuration ?: 0) + 300
        )
        // Google Fit is used when connected, otherwise Fitbit when authorized; results arrive
        // through the tracker observer in setupViewModelObserver.
        val fitnessState = GoogleFitApi.checkGoogleFitStatus(requireContext())
        if (fitnessState) {
            workoutDetailViewModel.getFitnessDataViaGoogleFit(workoutDuration, startTime, endTime)
        } else if (FitBitApiManager.isAuthorized()) {
            workoutDetailViewModel.getFitnessDataViaFitBit(workoutDuration, startTime)
        } else {
            showLongToast(getString(R.string.woSyncNotAvailable))
        }
    }

    /**
     * Mark workout as complete with the entered details and close the fragment
     */
    private fun markWorkoutAsComplete() {
        val binding = this._binding ?: return
        // Calories use toSafeInt's default, while the heart rates ask for -1, which the checks
        // below treat as an empty field.
        val caloriesBurned = binding.layoutCalories.tvKeyValue.text.toString().toSafeInt()

        var minHr = binding.layoutMinHr.tvKeyValue.text.toString().toSafeInt(-1)
        var maxHr = binding.layoutMaxHr.tvKeyValue.text.toString().toSafeInt(-1)
        var avgHr = binding.layoutAvgHr.tvKeyValue.text.toString().toSafeInt(-1)
        val review = binding.edtReview.text ?: ""

        // The name check runs first, so a missing name is reported before distance or heart-rate
        // problems.
        if(workout?.subType == "o-other" && binding.layoutName.tvKeyValue.getStringText().isBlank()){
            requireContext().showShortToast(getString(UiR.string.empty_name_msg))
            return
        }

        // Distance typed in the local unit is converted to the server unit; with tracking off it
        // stays null and is not checked.
        val totalDistance: Double? = if(isDistanceEnabled) {
            binding.layoutTotalDistance.tvKeyValue.text.toString().localeDouble().serverUnit("distance")
        }else{
            null
        }

        if(isDistanceEnabled && ((totalDistance == null) || totalDistance <= 0)){
            requireContext().showShortToast(getString(UiR.string.empty_distance_msg))
            return
        }

        // Minimum and maximum must both be given or both left empty.
        if ((minHr == -1) != (maxHr == -1)) {
            requireContext().showShortToast(getString(R.string.no_min_hr))
            return
        }

        // With minimum and average given, the average must lie within the range: minimum 90,
        // maximum 160, average 80 fails the first check.
        if (minHr > -1 && avgHr > -1) {
            if (avgHr < minHr) {
                requireContext().showShortToast(getString(R.string.min_hr_toast))
                return
            } else if (avgHr > maxHr) {
                requireContext().showShortToast(getString(R.string.max_hr_toast))
                return
            }
        } else if (minHr > -1 && minHr > maxHr) {
            requireContext().showShortToast(getString(R.string.no_avg_max_hr_toast))
            return
        }

        // When the header is fixed, the entry under the day id captured at open time is deleted
        // once the input is valid, before saving. A date change then moves the log instead of
        // duplicating it.
        if (!requireArguments().getBoolean(IS_HEADER_CLICKABLE)) {
            workoutDetailViewModel.deleteDayWise(originalDayId)
        }

        if (isManualWorkout) {
            // Manual workouts save missing heart rates as 0; other workouts pass -1 through
            // unchanged.
            if (minHr == -1)
                minHr = 0
            if (maxHr == -1)
                maxHr = 0
            if (avgHr == -1)
                avgHr = 0
            // Restores the start shown by setDayWise when the user did not pick a new date or
            // time.
            selectedStartDate?.let { WorkoutDayWiseRepository.localCopy?.dayWise?.start_time = Timestamp(it) }
        }

        // Explore and manual workouts save under the day of the chosen start time, formatted as
        // yyyyMMdd; other workouts pass null and keep their own day.
        val dayId = if (workout?.source == WorkoutSource.EXPLORE.value || isManualWorkout)
            WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate()
                ?.let { DateHelper.format("yyyyMMdd", it, Locale.getDefault()) } else null
        markCompleteViewModel.markWorkoutComplete(
            workoutDuration = workoutDuration ?: 0,
            distance = totalDistance,
            feedBackSelected = feedBackSelected,
            feedbackMax = null,
            totalExercisesCount = if (isManualWorkout) 1 else workoutDetailViewModel.totalExercisesCount,
            cals = caloriesBurned,
            maxHr = maxHr,
            minHr = minHr,
            avgHr = avgHr,
            type = HomeDataUtils.WorkoutTypes.WORKOUT.value,
            source = workout?.source ?: workoutDetailViewModel.getWorkout().source,
            feedBackReview = review.toString(),
            name = binding.layoutName.tvKeyValue.getStringText(),
            overrideDate = dayId,
            trackDistance = isDistanceEnabled
        )
        // Moves the shared detail view model to the day the workout was saved under.
        if (!dayId.isNullOrEmpty()) {
            workoutDetailViewModel.resetDayId(dayId)
        }

        if (isFromWorkoutSummaryFlow)
            // Tells the summary screen that its stats were edited before going back.
            workoutDetailViewModel.isWorkoutStatsEditComplete.value = true
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The summary flow keeps the local copy; other flows drop it so the next form starts
        // without a stale start time.
        if (!isFromWorkoutSummaryFlow) {
            WorkoutDayWiseRepository.localCopy = null
        }
        // Hides the keyboard and restores the bottom navigation hidden in viewInitialization.
        KeyboardUtil.alwaysHideKeyboard(requireActivity())
        (requireActivity() as? HomeActivity)?.showBottomNavigation()
    }


    override fun onItemClick(id: String, workoutConfig: LogWorkoutConfig) {
        // Turns the workout into a manual explore workout of the chosen type; the new source also
        // makes save use the start-time day id.
        workout?.apply {
            name = workoutConfig.name
            type = HomeDataUtils.WorkoutTypes.MANUAL.value
            subType = id
            source = WorkoutSource.EXPLORE.value
        }
        _binding?.tvWorkoutTitle?.text = workout?.name
        // Updates the distance flag that save checks, then shows or hides the distance and name
        // rows for the new type.
        isDistanceEnabled = workoutConfig.track_dist ?: false
        manualWorkoutUIChanges(workoutConfig.track_dist ?: false)


    }

}
