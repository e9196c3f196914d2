package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.WorkoutDataSource
import com.seltafen.fitness.modules.workout.WorkoutDetailExerciseSeparatorCell
import com.seltafen.fitness.modules.workout.WorkoutUserRepCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutFitnessData
import com.seltafen.repository.data.duration
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.prefs.AppPreference
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkoutDetailViewModel(
    private val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel() {

    private val mFitnessTrackerData = MutableLiveData<Resource<WorkoutFitnessData>>()
    private var workoutData: Workout? = null
    private var workoutId: String? = null
    private var source: String? = null
    private var cardioType: String? = null
    private var dayId: String? = null
    private var currentProgressPercentage = 0.0
    private fun prepareExercisesForUserReps(exerciseList: List<ExerciseMeta>?, groupIndex: Int, woGroup: WOGroup) {
        exerciseList?.forEachIndexed { index, exerciseMeta ->


            val exercise = getExercise(exerciseMeta.refPath)
            if (exercise != null) {

                val cached = ExerciseRepository.getCachedData(exerciseMeta.refPath!!)
                val sweatyId = cached?.id
                val valueList = mutableListOf<String>()


                val primaryList = mutableListOf<Pair<String, String>>()

                val secondaryList = mutableListOf<Pair<String, String>>()

                val sameExercises =
                    exerciseList.filter { it.refPath == exerciseMeta.refPath }

                // Position of this entry among the entries sharing its refPath, so repeated sets
                // of one exercise can be told apart. The first occurrence is 0.
                val multiSetIndex = sameExercises.indexOf(exerciseMeta)

                val primaryTracker = ExTracker.getExTrackerPrimary(app, exerciseMeta)
                val secondaryTracker = ExTracker.getExTrackerSecondary(app, exerciseMeta)

                getWorkOutWiseProgress()?.dayWise?.log?.let {
                    // Log key is "<refPath>:group<groupIndex>", with ":<multiSetIndex>" added only
                    // from the second repeat on. For example, the third repeat in group 2 reads
                    // "<refPath>:group2:2", and the first reads "<refPath>:group2".
                    var key = exerciseMeta.refPath + ":group" + groupIndex
                    if (multiSetIndex > 0) {
                        key += ":$multiSetIndex"
                    }
                    val value = it[key]
                    primaryList.addAll(primaryTracker.getLoggedDisplayPairs(value))
                    secondaryTracker?.getLoggedDisplayPairs(value)?.let { pairs ->
                        secondaryList.addAll(pairs)
                    }
                    // One label per logged value. It is blank when the entry has no eid or its eid
                    // matches the cached exercise id, and otherwise it is the logged name.
                    value?.forEach { value ->
                        val defaultValue = if (value.eid.isNullOrEmpty()) {
                            ""
                        } else if (value.eid == sweatyId) {
                            ""
                        } else {
                            value.name?.let { name ->
                                name
                            } ?: ""
                        }
                        valueList.add(defaultValue)
                    }
                    // Empty eids count as the cached id, so entries that only log the exercise
                    // itself collapse to one value.
                    val distinctEidList = value?.map { it.eid.orEmpty().ifEmpty { sweatyId } }
                    // When every logged entry refers to the exercise itself, the labels carry
                    // nothing and are dropped.
                    if (!distinctEidList.isNullOrEmpty() && distinctEidList.toSet().let { it.isEmpty() || (it.size == 1 && it.first() == sweatyId) }) {
                        valueList.clear()
                    }
                }

                val separatorEnabled = false

                // The side set on the workout entry wins over the exercise's own side.
                var side = exerciseMeta.side
                if (side == null) {
                    side = exercise.side
                }
                // "none" is shown as an empty side rather than as text.
                side = if (side == "none") {
                    ""
                } else {
                    side
                }
                val primaryDisplayValue = primaryTracker.groupDisplayValue()
                val secondaryDisplayValue = secondaryTracker?.groupDisplayValue()

                getExerciseUserRepsList().add(
                    WorkoutUserRepCell(
                        exercise.thumbnail,
                        exercise.nameLocalized,
                        exerciseMeta.type,
                        primaryDisplayValue.first,
                        primaryDisplayValue.second,
                        secondaryDisplayValue?.first,
                        secondaryDisplayValue?.second,
                        side,
                        exerciseMeta.refPath!!,
                        primaryList,
                        secondaryList,
                        valueList,
                        groupIndex,
                        index == exerciseList.lastIndex,
                        woGroup,
                        multiSetIndex
                    )
                )

                // Only the group's last exercise gets a separator built with the enabled flag. The
                // others use the default.
                if (index == exerciseList.lastIndex) {
                    getExerciseUserRepsList().add(WorkoutDetailExerciseSeparatorCell(null, separatorEnabled))
                } else {
                    getExerciseUserRepsList().add(WorkoutDetailExerciseSeparatorCell(null))
                }


            }

        }

    }

    fun deleteDayWise(overrideDayId: String? = null) {
        // With no completed exercise there is nothing stored, so the aggregates are left
        // untouched.
        if (currentProgressPercentage == 0.0) {
            // no exercise completed
            return
        }
        val targetDayId = overrideDayId ?: dayId
        // Aggregate entries are keyed as "<dayId>:<workoutId>". An override day replaces the
        // stored dayId.
        val documentPath = "$targetDayId:$workoutId"
        workoutAggregateWrap()?.let {
            it.map.remove(documentPath)
            AggregateRepository.overwrite(it)
        }
        getODWorkoutAggregateWrap()?.let {
            it.map[targetDayId]?.let { innerMap ->
                innerMap.remove(workoutId)
                // A day with no workouts left is removed entirely, so no empty day map stays in
                // the aggregate.
                if (innerMap.isEmpty()) {
                    it.map.remove(targetDayId)
                }
            }
            AggregateRepository.overwrite(it)
        }
        // The day-wise progress record is removed last, after both aggregates are rewritten.
        getWorkOutWiseProgress()?.let {
            WorkoutDayWiseRepository.delete(it)
        }
    }

    fun getWorkOutWiseProgress(): WorkoutDayWiseWrap? {
        // A missing key and a null value both give null. The cast is only reached when a value is
        // present.
        return if (getWorkoutUnitsToResponseMap().containsKey(WorkoutDataSource.DAYWISE_PROGRESS) && getWorkoutUnitsToResponseMap()[WorkoutDataSource.DAYWISE_PROGRESS] != null) {
            getWorkoutUnitsToResponseMap()[WorkoutDataSource.DAYWISE_PROGRESS] as WorkoutDayWiseWrap
        } else null
    }

    fun getWorkout(): Workout {
        // falls back to the loaded response, then to an empty workout
        val workout = workoutData
            ?: getWorkoutUnitsToResponseMap()[WorkoutDataSource.WORKOUT] as? Workout
            ?: Workout()
        // Fills the id only when the workout lacks one. The source, however, is overwritten on
        // every call.
        if (workout.id.isNullOrEmpty()) {
            workout.id = workoutId
        }
        workout.source = source
        return workout
    }

    private fun getExercise(exerciseRef: String?): ExerciseDetail? {
        return getExerciseRefToExerciseMap()[exerciseRef]
    }

    private fun getWorkoutTotalExercises(): Int {
        var total = 0
        getWorkout().WOGroups?.forEach {
            // Each group counts sets × exercises, with a null treated as 0. For example, 3 sets of
            // 4 exercises add 12.
            total += (it.sets() ?: 0) * (it.exerciseMetaList?.size ?: 0)
        }
        return total
    }

    private fun getCardioTotalExercises(): Int {
        val workout = getWorkout()
        return when (cardioType) {
            // HIIT total = warm-up + rounds × (high intensity + steady state) + cool-down, in the
            // units duration() returns. For example, 300 + 4 × (30 + 60) + 120 = 780.
            CardioType.HIIT.value -> {
                val warmUp = workout.warmUp?.duration() ?: 0
                val rounds = workout.rounds?.let {
                    val highIntensity = workout.highIntensity?.duration() ?: 0
                    val steadyState = workout.steadyState?.duration() ?: 0
                    it * (highIntensity + steadyState)
                } ?: 0

                val coolDown = workout.coolDown?.duration() ?: 0
                warmUp + rounds + coolDown
            }
            CardioType.LISS.value -> {
                // LISS uses the workout's own duration. A null duration falls through to 0.
                workout.duration
            }
            else -> {
                0
            }
        } ?: 0
    }

    fun isGoogleFitEnabled(): Boolean {
        return appPreference.isGoogleFitEnabled()
    }

    fun isFitbitEnabled(): Boolean {
        return appPreference.isFitbitEnabled()
    }

    private fun getFitbitAccessToken(): String {
        val currentUser = UserRepository.currentUser
        return "Bearer ${currentUser?.user?.fitBitInfo?.accessToken}"
    }

    fun getMFitnessTrackerData(): MutableLiveData<Resource<WorkoutFitnessData>> {
        return mFitnessTrackerData
    }

    fun getFitnessDataViaFitBit(workoutDuration: Int?, startCal: Calendar) {
        // The network call and parsing run off the main thread.
        launch(Dispatchers.IO) {

            val accessToken = getFitbitAccessToken()
            val currentUser = UserRepository.currentUser
            // A missing Fitbit user id is sent as an empty string.
            val userId = currentUser?.user?.fitBitInfo?.userId ?: ""
            val startTime =
                DateHelper.format(startCal.time, "yyyy-MM-dd'T'HH:mm:ss")
            val result = FitBitApiManager.getActivityLogsFrom(accessToken, userId, startTime)
            if (result is Result.Failure) {
                // Failures are passed on with the original arguments so the request can be handled
                // again after a token check.
                checkForTokenExpiry(result, workoutDuration, startCal)
            } else if (result is Result.Success) {
                try {
                    val body = result.body
                    parseFitbitFitnessData(body, workoutDuration, startCal)
                } catch (e: Exception) {
                    return@launch
                }
            }
        }
    }

}
