/*
 * Shows an editable form for finishing a workout: start date and time, duration, calories, heart
 * rate, distance, intensity feedback, notes and body-part scores, then submits it. Fragment
 * arguments choose the mode (manual, distance tracking, clickable header, summary flow). They seed
 * a fragment-scoped MarkCompleteViewModel, which builds the cell list that the adapter renders.
 * Cell clicks and text edits go back to that view model, and some open pickers whose results are
 * also written to it. The start time is also kept in the static
 * WorkoutDayWiseRepository.localCopy, which the pickers, the fitness sync and the final day-id
 * calculation all read. When the view model emits its finished event, the old day log may be
 * deleted, the day id is moved, and the screen closes.
 */
package com.seltafen.fitness.ui.workout.workoutmarkcomplete

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutMarkCompleteNBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.healthActivity.AppTrackerPopup
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.workout.NonRpeItemCell
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.RpeItemCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension.setField
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.support.utils.getHrMins
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.FitbitResultActivity
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleCounterCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleEditorCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderInfoCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleInfoCell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.LogWorkoutFragment
import com.seltafen.fitness.ui.wheelview.WheelViewDialog
import com.seltafen.fitness.ui.workout.BodyPartScoreBottomSheetFragment
import com.seltafen.fitness.ui.workout.MarkCompleteViewModel
import com.seltafen.fitness.ui.workout.RpeBottomSheetFragment
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.WorkoutAggregateWrap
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
import com.google.firebase.Timestamp
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WorkoutMarkCompleteNFragment :
  BaseFragment<MarkCompleteViewModel, FragmentWorkoutMarkCompleteNBinding>(),
  WheelViewDialog.IWheelItemSelect,
  LogWorkoutFragment.LogWorkoutClick,
  FormCellListener,
  RpeBottomSheetFragment.OnRPEInteractionListener {

  /**
   * Activity-scoped instance, shared through Koin with other screens. Here it is only read, in
   * setDayWiseForWorkoutSummaryFlow; all form state lives in markCompleteViewModel.
   */
  override val viewModel: MarkCompleteViewModel by sharedViewModel()

  /**
   * Shared detail view model. It supplies dayId, progress, exercise counts and adjusted sets, and
   * it runs the delete and fitness-sync calls.
   */
  private val workoutDetailViewModel: WorkoutDetailViewModel by sharedViewModel()

  /**
   * Fragment-scoped instance built in viewInitialization with a preference factory. It is separate
   * from the shared viewModel above, even though both have the same type.
   */
  lateinit var markCompleteViewModel: MarkCompleteViewModel

  val appPreference: AppPreference by inject()

  /**
   * Created in setupRecyclerView. It stays null until then, so submissions that arrive earlier are
   * dropped by the safe call.
   */
  var mAdapter: WorkoutMarkCompleteAdapter? = null

  /**
   * Set when the workout type changes and consumed once by the next cell-list update.
   */
  private var mShouldScrollToTop = false

  /**
   * Rebuilt on every read: 120 labels, where index i is i + 1 minutes. Index 29 reads as 30
   * minutes. onItemSelected and openDurationDialog depend on this offset by one.
   */
  private val durationList: List<String>
    get() = mutableListOf<String>().apply {
      (0 until 120).forEach { this.add(getHrMins(requireContext(), (it + 1))) }
    }

  private val durationValueList: List<Int>
    get() = resources.getIntArray(R.array.durationValues).asList()

  private var isFromWorkoutSummaryFlow: Boolean = false

  companion object {
    const val FROM_WORKOUT_SUMMARY_FLOW = "workout_summary_flow"
    const val IS_DISTANCE_ENABLED = "is_distance_enabled"
    const val IS_HEADER_CLICKABLE = "is_header_clickable"

    /**
     * Packs every mode flag and the selected yyyyMMdd day into arguments. The keys "workoutData",
     * "WorkoutType" and "selectedDate" are read back as literals elsewhere in this file.
     */
    fun newInstance(
      workout: Workout,
      workoutType: String,
      isFromWorkoutSummaryFlow: Boolean = false,
      isDistanceEnabled: Boolean = false,
      isHeaderClickable: Boolean = false,
      selectedDate: String? = null
    ): WorkoutMarkCompleteNFragment {
      val fragment = WorkoutMarkCompleteNFragment()
      val bundle = Bundle()
      bundle.putParcelable("workoutData", workout)
      bundle.putString("WorkoutType", workoutType)
      bundle.putBoolean(FROM_WORKOUT_SUMMARY_FLOW, isFromWorkoutSummaryFlow)
      bundle.putBoolean(IS_DISTANCE_ENABLED, isDistanceEnabled)
      bundle.putBoolean(IS_HEADER_CLICKABLE, isHeaderClickable)
      bundle.putString("selectedDate", selectedDate)
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    // A new instance is built in this fragment's own store, so its state does not outlive this
    // fragment.
    markCompleteViewModel = ViewModelProviders.of(
      this,
      MarkCompleteViewModel.PrefViewModelFactory(requireActivity().application, appPreference)
    ).get(MarkCompleteViewModel::class.java)
    markCompleteViewModel.markCompleteWorkout =
      requireArguments().getParcelable<Workout>("workoutData")
    // Manual mode is on only when the type argument equals the MANUAL type value. The
    // header-clickable flag is passed along with it.
    markCompleteViewModel.updateManualWorkoutState(
      requireArguments().getString(
        "WorkoutType"
      ) == HomeDataUtils.WorkoutTypes.MANUAL.value,
      requireArguments().getBoolean(
        IS_HEADER_CLICKABLE
      )
    )
    markCompleteViewModel.updateDistanceTrackingState(
      requireArguments().getBoolean(
        IS_DISTANCE_ENABLED
      )
    )
    // Missing arguments count as false.
    isFromWorkoutSummaryFlow =
      (arguments?.getBoolean(FROM_WORKOUT_SUMMARY_FLOW) ?: false) == true
    // Order matters. The adapter must exist before the observers deliver cell lists. Observers
    // must be registered before setUp, and before generateCells emits the first list.
    setUpView()
    setupHeader()
    setupViewModelObserver()
    setDayWiseForWorkoutSummaryFlow()
    markCompleteViewModel.generateCells()

    // hide bottom tabs
    (requireActivity() as? HomeActivity)?.hideBottomNavigation()
  }

  /**
   * The binding can already be gone. In that case the header is left untouched.
   */
  private fun setupHeader() {
    val binding = _binding ?: return
    with(binding) {
      fdHeader.setTopLevelViewRef(rvMarkComplete, requireActivity())
      fdHeader.setHeaderModel(
        HeaderMediaModel.getHeaderModel(keyToString(requireContext(), "markComplete", com.seltafen.fitness.ui.R.string.markComplete)),
        backgroundColor = Colors.bg.secondary,
        backgroundElevatedColor = Colors.bg.default,
        separatorColor = Colors.bg.separator)
      fdHeader.setLeftButton(com.seltafen.fitness.ui.R.drawable.ic_back) { activity?.supportFragmentManager?.popBackStack() }
      // Delete removes the current day log. It then closes the whole activity for a manual
      // workout, or only goes back otherwise.
      fdHeader.setRightButton(R.drawable.ic_fd_toolbar_delete) {
        workoutDetailViewModel.deleteDayWise()
        if (markCompleteViewModel.getIsManualWorkout()) {
          requireActivity().finish()
        } else {
          requireActivity().onBackPressed()
        }
      }

      // hide delete option when there is no progress
      if (workoutDetailViewModel.currentProgressPercentage <= 0) {
        fdHeader.rightButtonVisibility(false)
      }
    }
  }

  private fun setupViewModelObserver() {
    // Nothing is wired to the form view model when the workoutData argument is missing.
    markCompleteViewModel.markCompleteWorkout?.let { workout ->
      if (markCompleteViewModel.getIsManualWorkout()) {
        // For manual workouts the day comes from the selectedDate argument. originalDayId is
        // recorded only when the header is not clickable, and markWorkoutAsComplete later deletes
        // the log stored under it.
        workoutDetailViewModel.dayId = requireArguments().getString("selectedDate")
        if (!requireArguments().getBoolean(IS_HEADER_CLICKABLE)) {
          markCompleteViewModel.originalDayId = requireArguments().getString("selectedDate")
        }
      }
      // an active observer keeps the mediator's sources subscribed
      markCompleteViewModel.dayMediatorLiveData.observe(viewLifecycleOwner) { }
      // Fills the form from the aggregate entry keyed "dayId:workoutId", for example a day id plus
      // ":" plus a workout id. Missing feedbackV2 is converted from the older feedback field. When
      // the aggregate is not successful, the workout-wise progress is used instead, and if neither
      // exists the form is reset to defaults. In the summary flow this is skipped, because
      // setDayWiseForWorkoutSummaryFlow already filled it.
      markCompleteViewModel.workoutAggregateObserver().observe(viewLifecycleOwner) { resource ->
        if (isFromWorkoutSummaryFlow) return@observe
        if (resource.isSuccessful()) {
          val log =
            resource.data()?.map?.get("${workoutDetailViewModel.dayId}:${workout.id}")
          log?.let {
            setDayWise(
              log.startTime,
              log.cals,
              log.max_hr,
              log.min_hr,
              log.avg_hr,
              log.feedbackV2
                ?: WorkoutUtils.getFeedbackV2Value(log.feedback),
              log.feedbackMax,
              log.notes,
              log.duration,
              log.distance,
              title = log.title
            )
          } ?: setDayWise()
        } else {
          if (workoutDetailViewModel.getWorkOutWiseProgress() != null) {
            workoutDetailViewModel.getWorkOutWiseProgress()?.let {
              val dayWise = it.dayWise
              setDayWise(
                dayWise.start_time,
                dayWise.cals,
                dayWise.max_hr,
                dayWise.min_hr,
                dayWise.avg_hr,
                dayWise.feedbackV2
                  ?: WorkoutUtils.getFeedbackV2Value(dayWise.feedback),
                dayWise.feedbackMax,
                dayWise.notes,
                dayWise.duration,
                dayWise.distance, title = dayWise.meta?.name
              )
            }
          } else {
            setDayWise()
          }
        }
      }
      // Called after the observers are attached, so the first emission it causes is received.
      markCompleteViewModel.setUp(workout, workoutDetailViewModel.dayId)
    }
    // Success forwards tracker data into the form. Errors show their message, or a generic retry
    // text when there is none. Loading states are ignored.
    workoutDetailViewModel.getMFitnessTrackerData().observe(viewLifecycleOwner) {
      when {
        it.isSuccessful() -> {
          markCompleteViewModel.updateFitnessData(it.data())
        }
        it.hasError -> {
          showLongToast(
            it.error()?.message
              ?: resources.getString(R.string.something_went_wrong_try_again)
          )
        }
      }
    }
    // Posting defers the scroll until the RecyclerView has processed the new list. The flag is
    // cleared, so only the first update after a type change scrolls.
    markCompleteViewModel.mCellListUiState.observe(viewLifecycleOwner) {
      mAdapter?.submit(it)
      _binding?.rvMarkComplete?.post {
        if (mShouldScrollToTop) {
          _binding?.rvMarkComplete?.smoothScrollToPosition(0)
          mShouldScrollToTop = false
        }
      }
    }

    // The delete button can only be hidden here, never shown again. An empty title keeps the
    // current header.
    markCompleteViewModel.headerUiState.observe(viewLifecycleOwner, EventObserver {
      if (!it.isDeleteEnabled) _binding?.fdHeader?.rightButtonVisibility(false)
      if (it.title.isNotEmpty()) {
        _binding?.fdHeader?.setHeaderModel(
          HeaderMediaModel.getHeaderModel(it.title),
          backgroundColor = Colors.bg.secondary,
          backgroundElevatedColor = Colors.bg.default,
          separatorColor = Colors.bg.separator
        )
      }
    })

    // The pair's first value tells whether RPE is enabled. Non-RPE values are converted with
    // getFeedbackValue before the sheet opens.
    markCompleteViewModel.mIntensityRPESelectorLive.observe(viewLifecycleOwner, EventObserver {
      if (it.first) {
        // rpe enabled
        openRPEFeedbackSheet(true, it.second)
      } else {
        openRPEFeedbackSheet(false, WorkoutUtils.getFeedbackValue(it.second))
      }
    })

    // Keys arrive as plain concatenations, so "session_min_heart_rate" followed directly by
    // "session_max_heart_rate" must match exactly, in that order. Any key that is not listed gives
    // an empty message, which is still passed to the toast.
    markCompleteViewModel.validationUiState.observe(viewLifecycleOwner, EventObserver {
      val msg = when (it) {
        "session_name" -> {
          getString(com.seltafen.fitness.ui.R.string.empty_name_msg)
        }
        "session_min_heart_rate" + "session_max_heart_rate" -> {
          getString(R.string.no_min_hr)
        }
        "session_avg_heart_rate" + "session_max_heart_rate" -> {
          getString(R.string.max_hr_toast)
        }
        "session_min_heart_rate" + "session_avg_heart_rate" -> {
          getString(R.string.min_hr_toast)
        }
        "session_min_heart_rate" + "session_max_heart_rate" + "session_avg_heart_rate" -> {
          getString(R.string.no_avg_max_hr_toast)
        }
        "session_total_distance" -> {
          getString(com.seltafen.fitness.ui.R.string.empty_distance_msg)
        }
        else -> {
          ""
        }
      }
      context?.let { c -> showShortToast(c, msg) }
    })

    // Only a true event finishes the screen. Each event is consumed once through EventObserver.
    markCompleteViewModel.mMarkCompleteFinished.observe(viewLifecycleOwner, EventObserver { finished ->
      if (finished) markWorkoutAsComplete()
    })
  }

  private fun setUpView() {
    manualWorkoutUIChanges()
    setupRecyclerView()
  }

  private fun setupRecyclerView() {
    val binding = _binding ?: return
    with(binding) {
      root.setBackgroundColor(Colors.bg.secondary)
      rvMarkComplete.layoutManager = LinearLayoutManager(rvMarkComplete.context)
      mAdapter = WorkoutMarkCompleteAdapter(this@WorkoutMarkCompleteNFragment,
        onClick = { onMarkComplete() }
      )
      rvMarkComplete.adapter = mAdapter
      // The item animator is removed, so resubmitted lists replace cells without change
      // animations.
      rvMarkComplete.itemAnimator = null
    }
  }

  private fun manualWorkoutUIChanges() {
    if (markCompleteViewModel.getIsManualWorkout()) {
      // Only manual workouts push their name, or an empty string, into the view model. onItemClick
      // calls this again after the type changes.
      markCompleteViewModel.updateManualWorkoutChanged(markCompleteViewModel.markCompleteWorkout?.name.orEmpty())
    }
  }

  private fun setDayWiseForWorkoutSummaryFlow() {
    if (isFromWorkoutSummaryFlow) {
      // get the current values from repo and populate in block
      AggregateRepository.observeWorkout()?.value?.let {
        if (it.isSuccessful()) {
          // An entry for this day and workout only decides whether to copy the shared view model's
          // values. The title is the one piece taken from the log itself. Without an entry, the
          // form is reset to defaults.
          val log = (it.data() as WorkoutAggregateWrap?)?.map
            ?.get("${workoutDetailViewModel.dayId}:${markCompleteViewModel.workout?.id}")
          log?.let {
            setDayWise(
              viewModel.getStartTime(),
              viewModel.getCalories(),
              viewModel.getMaxHeartRate(),
              viewModel.getMinHeartRate(),
              viewModel.getAvgHeartRate(),
              viewModel.getWorkoutFeedBackType(),
              viewModel.getWorkoutFeedBackMax(),
              viewModel.getWorkoutFeedBackReviewNotes(),
              viewModel.getDuration(),
              viewModel.getDistance(),
              title = log.title
            )
          } ?: setDayWise()
        }
      }
    }
  }

  private fun openDurationDialog() {
    val dialog = WheelViewDialog.newInstance()
    dialog.setListItems(durationList)
    // workoutDuration is in seconds. A duration of 1800 gives 1800 / 60 - 1 = 29, which is the "30
    // minutes" row. With no duration, row 4 (5 minutes) is preselected.
    dialog.setSelectedPositionValue((markCompleteViewModel.workoutDuration?.div(60))?.minus(1) ?: 4)
    dialog.addListener(this)
    dialog.setTitle(getString(R.string.duration))
    dialog.show(parentFragmentManager, WheelViewDialog::class.java.name)
  }

  private fun openIntensityFeedbackDialog(feedbackValue: Int) {
    val dialog = WheelViewDialog.newInstance()
    dialog.setListItems(WorkoutUtils.getWorkoutFeedbackList().map {
      it.second
    })
    dialog.addListener(this)
    dialog.setTitle(getString(com.seltafen.fitness.ui.R.string.intensity))
    dialog.setKey("session_rpe")
    dialog.show(parentFragmentManager, WheelViewDialog::class.java.name)
  }

  /**
   * childFragmentManager ties the sheet to this fragment, and the sheet reports back through
   * onRPESelected.
   */
  private fun openRPEFeedbackSheet(isRpeEnabled: Boolean, feedbackValue: Int) {
    RpeBottomSheetFragment.instance(
      isRpeEnabled,
      true,
      feedbackValue
    ).show(childFragmentManager, RpeBottomSheetFragment::class.java.name)
  }

  private fun openDateCalender() {
    val calendar: Calendar = Calendar.getInstance()
    // Manual workouts start the picker at the chosen start date. Other workouts start at the
    // current moment.
    if (markCompleteViewModel.getIsManualWorkout()) {
      val date = markCompleteViewModel.selectedStartDate ?: Date()
      calendar.time = date
    }
    val dialog =
      DatePickerDialog(
        requireContext(),
        { _, year, monthOfYear, dayOfMonth ->
          calendar[Calendar.YEAR] = year
          calendar[Calendar.MONTH] = monthOfYear
          calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
          // selectedStartDate is cleared before the new time is written to the shared copy and the
          // view model.
          with(markCompleteViewModel) { selectedStartDate = null }
          WorkoutDayWiseRepository.localCopy?.dayWise?.start_time =
            Timestamp(calendar.time)
          markCompleteViewModel.updateSelectedDate(calendar.time)
        }, calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
      )

    // The earliest selectable day is the active plan's start date, or today when there is no plan.
    // Both are yyyyMMdd strings.
    var minDate = DateHelper.format("yyyyMMdd", Date())
    with(PlanRepository.activePlan?.plan) {
      minDate = this?.startDate ?: minDate
      dialog.datePicker.minDate =
        DateHelper.parse("yyyyMMdd", minDate).time
    }
    // Manual workouts are capped at the start of today, because the formatted-then-parsed date has
    // no time part. Otherwise the cap is now when the plan has already started, judged by string
    // comparison (which follows yyyyMMdd order), or the plan's start day if it lies in the future.
    dialog.datePicker.maxDate = if (markCompleteViewModel.getIsManualWorkout()) DateHelper.parse(
      "yyyyMMdd", DateHelper.format("yyyyMMdd", Date())
    ).time
    else {
      if (minDate.compareTo(DateHelper.format("yyyyMMdd", Date())) <= 0) Calendar.getInstance().timeInMillis else DateHelper.parse("yyyyMMdd", minDate).time
    }

    dialog.show()
  }

  private fun openTimeClock() {
    val calendar: Calendar = Calendar.getInstance()
    // The dialog opens at the stored start time, or the current time when none is stored. The last
    // argument turns off 24-hour mode.
    val date = WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date()
    calendar.time = date
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)

    TimePickerDialog(requireContext(), { _, hourOfDay, minuteOfHour ->
      calendar.time = WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date()
      calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
      calendar.set(Calendar.MINUTE, minuteOfHour)
      with(markCompleteViewModel) { selectedStartDate = null }
      WorkoutDayWiseRepository.localCopy?.dayWise?.start_time =
        Timestamp(calendar.time)
      markCompleteViewModel.updateStartTime(calendar.time)
    }, hour, minute, false).show()
  }

  private fun markWorkoutAsComplete() {
    // Without a clickable header, the log under originalDayId is removed first. For workouts that
    // are not manual, that id is never set here, so null is passed.
    if (requireArguments().getBoolean(IS_HEADER_CLICKABLE).not()) {
      // delete the log saved under the original day
      workoutDetailViewModel.deleteDayWise(markCompleteViewModel.originalDayId)
    }

    var dayId: String? = null
    // Only explore-sourced or manual workouts move to the day of their start time, formatted as
    // yyyyMMdd in the default locale. All other workouts keep their day.
    if (markCompleteViewModel.markCompleteWorkout?.source == WorkoutSource.EXPLORE.value || markCompleteViewModel.getIsManualWorkout()) {
      WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate()?.let {
        dayId = com.seltafen.fitness.support.helper.DateHelper.format(
          "yyyyMMdd",
          it,
          Locale.getDefault()
        )
      }
    }

    dayId?.let { if (it.isNotEmpty()) workoutDetailViewModel.resetDayId(it) }

    if (isFromWorkoutSummaryFlow) {
      // Tells the summary screen that the stats were edited before navigating back.
      workoutDetailViewModel.isWorkoutStatsEditComplete.value = true
    }

    activity?.onBackPressed()
  }

  private fun setDayWise(
    startTime: Timestamp? = null,
    cals: Int? = null,
    maxHr: Int? = null,
    minHr: Int? = null,
    avgHr: Int? = null,
    feedback: Int? = null,
    feedbackMax: Int? = null,
    notes: String? = "",
    duration: Int? = null,
    distance: Double? = null,
    title: String? = null
  ) {
    // Calories and heart rates below 1, including 0 and negative values, become null. So cals = 0
    // is shown as empty rather than 0. Notes default to an empty string.
    markCompleteViewModel.updateUiState(
      startTime,
      if ((cals ?: 0) < 1) null else cals,
      if ((maxHr ?: 0) < 1) null else maxHr,
      if ((minHr ?: 0) < 1) null else minHr,
      if ((avgHr ?: 0) < 1) null else avgHr,
      feedback,
      feedbackMax,
      notes.orEmpty(),
      duration,
      distance,
      title,
      workoutDetailViewModel.currentProgressPercentage
    )

    val calendar: Calendar = Calendar.getInstance()
    var date: Date? = startTime?.toDate()
    // Manual workouts without a stored time take the day from the selectedDate argument and add
    // the current hour, minute and second. Every other case with no time falls back to now.
    if (markCompleteViewModel.getIsManualWorkout()) {
      if (date == null) {
        date = requireArguments().getString("selectedDate")?.let {
          calendar.time = com.seltafen.fitness.support.helper.DateHelper.getDate(
            it,
            "yyyyMMdd"
          )
          calendar.setField(
            Calendar.HOUR_OF_DAY,
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
          )
          calendar.setField(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE))
          calendar.setField(Calendar.SECOND, Calendar.getInstance().get(Calendar.SECOND))
          calendar.time
        }
      }
    }
    date = date ?: Date()
    // The resolved date is written to both the view model and the shared repository copy. The
    // pickers and the sync read it from there.
    markCompleteViewModel.selectedStartDate = date
    WorkoutDayWiseRepository.localCopy?.dayWise?.start_time =
      Timestamp(date)
  }

  /**
   * Sync needs the service to be both enabled in preferences and live. When neither service is
   * connected, the connect dialog opens and nothing is fetched.
   */
  private fun syncFitnessData() {
    val isGoogleFitConnected =
      appPreference.isGoogleFitEnabled() && GoogleFitApi.checkGoogleFitStatus(requireContext())
    val isFitBitConnected =
      appPreference.isFitbitEnabled() && FitBitApiManager.isAuthorized()

    if (!isGoogleFitConnected && !isFitBitConnected) {
      showFitnessApiChoiceDialog(this)
      return
    }

    // search window starts 300 seconds before the start time and ends 300 seconds after the duration
    val startTimeCal = Calendar.getInstance()
    val date: Date? =
      WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date()
    startTimeCal.time = date
    // The window starts at start minus 300 s. The end is that moment plus duration plus 300 s. For
    // a 10:00:00 start with a 1800 s duration, the window is 09:55:00 to 10:30:00, which means the
    // end equals start plus duration. A missing duration makes it 09:55:00 to 10:00:00.
    startTimeCal.add(Calendar.SECOND, -300)
    val endTimeCal = Calendar.getInstance()
    endTimeCal.time = startTimeCal.time
    endTimeCal.add(
      Calendar.SECOND,
      (markCompleteViewModel.workoutDuration ?: 0) + 300
    )

    // Google Fit is preferred when both services are connected. Fitbit gets only the start of the
    // window and the duration.
    if (isGoogleFitConnected) {
      workoutDetailViewModel.getFitnessDataViaGoogleFit(
        markCompleteViewModel.workoutDuration,
        startTimeCal,
        endTimeCal
      )
    } else if (isFitBitConnected) {
      workoutDetailViewModel.getFitnessDataViaFitBit(markCompleteViewModel.workoutDuration, startTimeCal)
    } else {
      showLongToast(getString(R.string.woSyncNotAvailable))
    }
  }

  /**
   * Each option is offered only when its preference is on. The Fitbit option opens the result
   * screen with the feedback flag and also starts browser authorization.
   */
  private fun showFitnessApiChoiceDialog(fragment: Fragment) {
    AppTrackerPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.connectWearableAlertTitle))
      .setMessage(getString(com.seltafen.fitness.ui.R.string.connectWearableAlertDesc))
      .isCancellable()
      .setGoogleFitListener(appPreference.isGoogleFitEnabled()) {
        GoogleFitApi.requestPermissions(fragment)
      }
      .setFitbitListener(appPreference.isFitbitEnabled()) {
        // Fitbit Data Sync
        val intent = Intent(requireActivity(), FitbitResultActivity::class.java)
        intent.putExtra("feedback", true)
        startActivity(intent)
        FitBitApiManager.startAuthorizationFlowInBrowser(fragment.requireActivity())
      }
      .setEndActionText(getString(com.seltafen.fitness.ui.R.string.cancel)) { }
      .show(childFragmentManager)
  }

  private fun onMarkComplete() {
    // Manual workouts always count as one exercise. Otherwise the source falls back to the detail
    // view model's workout when the form workout has none.
    val exercisesCount = if (markCompleteViewModel.getIsManualWorkout()) 1 else workoutDetailViewModel.totalExercisesCount
    markCompleteViewModel.validateWorkoutComplete(
      exercisesCount,
      markCompleteViewModel.markCompleteWorkout?.source ?: workoutDetailViewModel.getWorkout().source,
      workoutDetailViewModel.adjustedSetMap?.toFirebaseMap(),
      workoutDetailViewModel.groupAdjustedMap
    )
  }

  /**
   * Any key other than "session_rpe" is treated as the duration wheel. Row 29 becomes (29 + 1) *
   * 60 = 1800 seconds.
   */
  override fun onItemSelected(position: Int, key: String?) {
    if (key == "session_rpe") {
      markCompleteViewModel.updateIntensityFeedback(position)
    } else {
      markCompleteViewModel.updateSelectedDuration((position + 1) * 60)
    }
  }

  override fun getBindingView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentWorkoutMarkCompleteNBinding =
    FragmentWorkoutMarkCompleteNBinding.inflate(inflater, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
    // In the summary flow the shared start-time copy is kept in place. Otherwise it is cleared
    // when the view goes. The bottom tabs hidden in viewInitialization are shown again.
    if (!isFromWorkoutSummaryFlow) {
      WorkoutDayWiseRepository.localCopy = null
    }
    KeyboardUtil.alwaysHideKeyboard(requireActivity())
    (requireActivity() as? HomeActivity)?.showBottomNavigation()
  }

  /**
   * Changes the workout object held by the view model in place. Picking "o-other" clears the name
   * so it has to be entered, and any type choice makes the workout a manual, explore-sourced one.
   */
  override fun onItemClick(id: String, workoutConfig: LogWorkoutConfig) {
    val workout = markCompleteViewModel.markCompleteWorkout
    if (workout != null) {
      workout.apply {
        name = if (id == "o-other") "" else workoutConfig.name
        type = HomeDataUtils.WorkoutTypes.MANUAL.value
        subType = id
        source = WorkoutSource.EXPLORE.value
      }
    }
    markCompleteViewModel.updateDistanceTrackingState(workoutConfig.track_dist == true)
    manualWorkoutUIChanges()
    // The scroll happens on the next cell-list update, which manualWorkoutUIChanges is expected to
    // cause.
    mShouldScrollToTop = true
  }

  override fun onItemClick(key: String, cell: Cell, position: Int) {
    // The key comes from the first cell type that matches. Other cell types give null and match no
    // branch.
    when ((cell as? SimpleInfoCell)?.key ?: (cell as? SimpleHeaderCell)?.key
    ?: (cell as? SimpleHeaderInfoCell)?.key
    ?: (cell as? UserInputCell)?.key) {
      "session_duration" -> openDurationDialog()
      "session_date" -> openDateCalender()
      "session_workout_type" -> {
        val fragment =
          LogWorkoutFragment.newInstance()
        fragment.show(childFragmentManager, LogWorkoutFragment::class.java.name)
      }
      "session_rpe" -> {
        markCompleteViewModel.checkIntensityRpeStatus()
      }
      "session_start_time" -> openTimeClock()
      "session_bp_feedback" -> {
        // With no trainer loaded, the click does nothing. The sheet opens only when a body-part
        // feedback config exists.
        val trainer = TrainerRepository.trainer ?: return
        trainer.getBPFeedbackConfig()?.run {
          BodyPartScoreBottomSheetFragment.instance(
            this
          )
            .show(childFragmentManager, BodyPartScoreBottomSheetFragment::class.java.name)
        }
      }
      "session_metrics" -> {
        syncFitnessData()
      }
    }
  }

  override fun onTextChange(changedText: String, cell: Cell) {
    // Counter cells carry body-part scores and are handled before the key lookup, which ignores
    // them.
    when (cell) {
      is SimpleCounterCell -> {
        markCompleteViewModel.setBodyPartFeedback(changedText, cell)
        return
      }
    }
    // Numeric fields pass null for empty or non-numeric text. Distance is read as a
    // locale-formatted number and then converted to the server unit.
    when ((cell as? SimpleInfoCell)?.key ?: (cell as? SimpleHeaderCell)?.key
    ?: (cell as? SimpleHeaderInfoCell)?.key
    ?: (cell as? UserInputCell)?.key
    ?: (cell as? SimpleEditorCell)?.key) {
      "session_name" -> markCompleteViewModel.setWorkoutName(changedText)
      "session_feedback_text" -> markCompleteViewModel.setNoteFeedback(changedText)
      "session_calories" -> markCompleteViewModel.setCaloriesState(changedText.toIntOrNull())
      "session_min_heart_rate" -> markCompleteViewModel.setMinHrState(changedText.toIntOrNull())
      "session_max_heart_rate" -> markCompleteViewModel.setMaxHrState(changedText.toIntOrNull())
      "session_avg_heart_rate" -> markCompleteViewModel.setAvgHrState(changedText.toIntOrNull())
      "session_total_distance" -> markCompleteViewModel.setWorkoutDistance(changedText.localeDouble().serverUnit("distance"))
    }
  }

  override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) {
    dumpError("CLICKED onKeyboardNextClicked")
  }

  override fun onImageClicked(cell: Cell) {
    dumpError("CLICKED onImageClicked")
  }

  /**
   * RPE cells pass their value as is, with RPE.VALUE_4 when it cannot be parsed. Non-RPE cells are
   * shifted down by one, so "3" becomes 2, and unparsable text gives 2.
   */
  override fun onRPESelected(cell: Cell) {
    if (cell is RpeItemCell) {
      val value = cell.value.toIntOrNull()
      markCompleteViewModel.updateIntensityFeedback(value ?: RPE.VALUE_4.value)
    }
    if (cell is NonRpeItemCell) {
      val value = cell.value.toIntOrNull()
      markCompleteViewModel.updateIntensityFeedback(value?.minus(1) ?: 2)
    }
  }
}
