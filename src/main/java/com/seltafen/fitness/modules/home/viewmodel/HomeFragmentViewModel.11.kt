package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.SessionHomeCell
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.DayActivityWrap
import com.seltafen.repository.core.DayActivityRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutProgress
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutWrap
import com.seltafen.repository.util.ActivityViewType
import com.seltafen.repository.util.FitnessTracker
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import java.util.Calendar

class HomeFragmentViewModel(private val app: Application) : BaseScopeViewModel() {

    private var day: Day? = null
    private var workoutAggregateWrap: FDAggregateWorkoutWrap? = null
    private var dayId: String? = null

    private var mActivityData = MutableLiveData<Event<List<ActivityModel>>>()

    private val homeCardsLiveData = MutableLiveData<List<Cell>>()

    private fun getWorkoutProgress(workout: Workout?): Double {
        if (workout == null) return 0.0
        // The lookup tries the day's dailyId first and falls back to the selected dayId when the
        // first lookup gives no progress.
        val workoutProgress =
            workoutAggregateWrap?.getWorkoutProgress(day?.dailyId, workout?.id)
                ?: workoutAggregateWrap?.getWorkoutProgress(dayId, workout?.id)

        return workout?.getProgress(workoutProgress) ?: 0.0
    }

    private fun getExercisesProgress(workoutProgress: WorkoutProgress?, workout: Workout?): Double {
        if (workoutProgress == null || workout == null) return 0.0
        // A completed cardio LISS session without exercises counts as fully done
        if (workout.type.equals(HomeDataUtils.WorkoutTypes.CARDIO.value, ignoreCase = false)
            && workout.subType == CardioType.LISS.value
            && workoutProgress.exerciseCount == 0
            && workoutProgress.is_complete() == true
        ) {
            return 100.0
        }
        val completedCount = workoutProgress.completed?.toDouble() ?: 0.0
        val exerciseCount = workoutProgress.exerciseCount?.toDouble() ?: 0.0
        // This guards against division by zero when the exercise count is missing or 0. For
        // example, 3 completed of 4 gives 75.0.
        if (exerciseCount == 0.0) return 0.0
        return (completedCount / exerciseCount) * 100
    }

    fun getSelectedDate(): String? {
        return dayId
    }

    fun getTitleString(): String {
        var title = ""
        // A dayId that cannot be parsed leaves the title as an empty string instead of throwing.
        try {
            val date = DateHelper.parse("yyyyMMdd", getDayDate())
            title = DateHelper.format(date, "EEE, dd MMM")
        } catch (e: Exception) {
        }
        return title
    }

    private fun syncGoogleFitData(dayId: String?, sendToView: Boolean = true) {
        val lastActivityDate = DateHelper.getDate(dayId, "yyyyMMdd")
        // Only a day that starts before now is queried; a future dayId skips the fetch and leaves
        // the view untouched, without a publish.
        val isBackdated = lastActivityDate.before(Calendar.getInstance().time)
        if (isBackdated) {
            val startCal = Calendar.getInstance().apply {
                time = lastActivityDate
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 1)
            }
            var endCal = Calendar.getInstance().apply {
                time = lastActivityDate
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }
            // The end time is capped at now, so today's query runs from 00:00:01 up to the current
            // moment rather than to 23:59:59. A past day keeps its full-day end because its
            // 23:59:59 falls after now.
            if (endCal.before(Calendar.getInstance().time)) {
                endCal = Calendar.getInstance()
            }
            GoogleFitApi.getHomeData(startCal, endCal, app)?.addOnSuccessListener { response ->
                response.buckets.lastOrNull()?.let {
                    GoogleFitApi.updateCache(dayId, it.dataSets)
                }
                parseGoogleFitActivityResponse(dayId, response, sendToView)
                // This runs only in the success path, so a failed fetch never triggers the
                // backdated tracker check or trackerSynced().
                checkBackdatedTrackerSyncRequired(lastActivityDate, FitnessTracker.GOOGLE_FIT)
                trackerSynced()
            }?.addOnFailureListener {
                // A failed fetch still publishes when the view is waiting, so the screen refreshes
                // without activity values instead of hanging.
                if (sendToView) {
                    publish()
                }
            }
        }
    }

    private fun parseGoogleFitActivityResponse(
        date: String?,
        dataReadResponse: DataReadResponse,
        sendToView: Boolean = true
    ) {
        val activityDataList = ArrayList<ActivityModel>()
        val dayActivityWrap = DayActivityWrap.make(date, FitnessTracker.GOOGLE_FIT)
        // Every activity type except flights climbed is seeded first with value "0", so the list
        // has one entry per type even when Google Fit returns no data for it.
        ActivityViewType.values().forEach { activity ->
            if (activity != ActivityViewType.FLIGHTS_CLIMBED) {
                val activityModel = ActivityModel(
                    activity,
                    getActivityTitle(activity),
                    "0",
                    (if (isActivityGoalRequired()) {
                        getActivityGoal(activity)?.toString()
                    } else null) ?: ""
                )
                activityDataList.add(
                    activityModel
                )
            }
        }

        // When several buckets hold the same data type, later buckets overwrite earlier ones, so
        // the last non-empty bucket wins. Only the first data point of each data set is read.
        dataReadResponse.buckets.forEach {
            it.dataSets.forEach { dataSet ->
                if (dataSet.dataPoints.size > 0) {
                    when (dataSet.dataType) {
                        DataType.TYPE_STEP_COUNT_DELTA -> {
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_STEPS)?.toString()?.toDoubleOrNull()
                            val stepsActivity =
                                activityDataList.filter { it.type == ActivityViewType.STEPS }
                                    .getOrNull(0)
                            stepsActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            stepsActivity?.rawValue = rawValue
                            // toInt truncates, so 1234.9 steps is stored as 1234.
                            dayActivityWrap.dayActivity.steps = rawValue?.toInt()
                        }
                        DataType.TYPE_DISTANCE_DELTA -> {
                            // google fit api distance in meter convert to km
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_DISTANCE)?.toString()?.toDoubleOrNull()
                            val distanceActivity =
                                activityDataList.filter { it.type == ActivityViewType.DISTANCE_TRAVELLED }
                                    .getOrNull(0)
                            distanceActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            distanceActivity?.rawValue = rawValue
                            // The tile subtitle keeps metres, but the stored value is in km, e.g.
                            // 2500.0 m is stored as 2.5. A missing value is stored as 0.0, not
                            // null, unlike the other fields.
                            dayActivityWrap.dayActivity.distance_travelled = if (rawValue != null) {
                                rawValue / 1000
                            } else {
                                0.0
                            }
                        }
                        DataType.TYPE_CALORIES_EXPENDED -> {
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_CALORIES)?.toString()?.toDoubleOrNull()
                            val energyActivity =
                                activityDataList.filter { it.type == ActivityViewType.ENERGY_BURNED }
                                    .getOrNull(0)
                            energyActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            energyActivity?.rawValue = rawValue
                            dayActivityWrap.dayActivity.energy = rawValue?.toInt()
                        }
                        DataType.TYPE_MOVE_MINUTES -> {
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_DURATION)?.toString()?.toDoubleOrNull()
                            val moveMinutesActivity =
                                activityDataList.filter { it.type == ActivityViewType.MOVE_MINUTES }
                                    .getOrNull(0)
                            moveMinutesActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            moveMinutesActivity?.rawValue = rawValue
                            dayActivityWrap.dayActivity.move_minutes = rawValue?.toInt()
                        }
                    }
                }
            }
        }
        if (sendToView) {
            mActivityData.postValue(Event(getFilteredActivityList(activityDataList)))
            publish()
        }
        // Only trainers with the activity_tracking feature persist the day's activity; the view is
        // still updated for everyone.
        val isPremium = TrainerRepository.getTrainer()?.trainer?.features?.activity_tracking == true
        if (isPremium) {
            // Nothing is written when checkForZeroActivity returns null.
            checkForZeroActivity(dayActivityWrap)?.let {
                it.let {
                    DayActivityRepository.updateDayActivity(it)
                }
            }
        }
    }

    fun validateLiveSessionTile(cell: SessionHomeCell? = null) {
        // With no cell passed in, the first session cell on the home cards is used; if there is
        // none, the method returns without doing anything.
        val sessionCell =
            cell ?: homeCardsLiveData.value?.filterIsInstance<SessionHomeCell>()?.getOrNull(0)
            ?: return
        // The session's end is its start plus duration minutes, e.g. 10:00 + 45 gives 10:45. After
        // that time the cards are refreshed so the live tile goes away.
        val endTime = Calendar.getInstance().apply {
            time = sessionCell.date.toDate()
            CalendarExtension.addField(this, Calendar.MINUTE, sessionCell.duration)
        }
        if (Calendar.getInstance().after(endTime)) {
            refresh()
        }
    }

    fun loadActivityData() {
        val source = getConnectedTracker()
        // With no connected tracker, nothing is fetched or published.
        source?.let {
            if (it == FitnessTracker.FITBIT) {
                getFitBitHomeData(dayId)
            }
            if (it == FitnessTracker.GOOGLE_FIT) {
                syncGoogleFitData(dayId)
            }
        }
    }

}
