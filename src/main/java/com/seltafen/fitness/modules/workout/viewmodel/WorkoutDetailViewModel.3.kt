package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.workout.CardioHeaderCell
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.modules.workout.ManualWorkoutHeaderCell
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.WorkoutDetailCardSeperatorCell
import com.seltafen.fitness.modules.workout.WorkoutStatsCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.TrainerRepository
import kotlin.math.max

class WorkoutDetailViewModel(private val app: Application) : BaseScopeViewModel() {

    private var cardioType: String? = null
    private var workoutName: String? = null
    private var dayId: String? = null
    private var workoutId: String? = null
    private var currentProgressPercentage: Double = 0.0
    private var exerciseCompleted: Int = 0

    private fun prepareManualWorkoutList() {
        val workOutSelected = workout
        val workoutDayProgress =
            workoutAggregateWrap()?.map?.get("${dayId}:${workoutId}")?.let {
                getWorkOutWiseProgress()
            }

        exerciseCompleted = workoutDayProgress?.dayWise?.completed ?: 0
        // Unlike the cardio path, the divisor here is not clamped: an exCount of 0 yields NaN or
        // Infinity rather than falling back to 1.
        currentProgressPercentage = ((workoutDayProgress?.dayWise?.completed ?: 0) * 100).toDouble() /
            (workoutDayProgress?.dayWise?.exCount ?: 1)

        workoutName = workOutSelected?.nameLocalized
        // A missing trainer is treated as RPE enabled.
        val isRPEEnabled = TrainerRepository.trainer?.isRPEEnabled ?: true
        // Older entries may carry only the legacy feedback field, which is converted to the V2
        // value when feedbackV2 is absent.
        var defaultFeedbackV2 =
            workoutDayProgress?.dayWise?.feedbackV2
                ?: WorkoutUtils.getFeedbackV2Value(workoutDayProgress?.dayWise?.feedback)
        if (isRPEEnabled) {
            // Rescale the stored feedback when the trainer's RPE scale differs from the recorded one
            val rpeLevels = TrainerRepository.trainer?.rpeLevels
            if (rpeLevels.isNullOrEmpty()) {
                // With no trainer levels, the stored value is mapped from its recorded maximum
                // (default 10) onto the 10-point scale.
                defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                    defaultFeedbackV2,
                    workoutDayProgress?.dayWise?.feedbackMax ?: RPE.VALUE_10.value,
                    RPE.VALUE_10.value
                )
            } else {
                // The trainer's scale top is the largest level key; rescaling only happens when it
                // differs from the maximum the feedback was recorded with, e.g. a 7 on a 10 scale
                // moved to a 5 scale.
                val defaultMaxValue = rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                val oldMaxValue = workoutDayProgress?.dayWise?.feedbackMax ?: RPE.VALUE_10.value
                if (defaultMaxValue != oldMaxValue) {
                    defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                        defaultFeedbackV2,
                        workoutDayProgress?.dayWise?.feedbackMax ?: RPE.VALUE_10.value,
                        rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                    )
                }
            }
        }
        // With RPE off, the V2 value is converted back to the legacy feedback value for the
        // intensity title.
        val feedback: CharSequence = if (isRPEEnabled) {
            WorkoutUtils.getRpeFeedbackTitleWithIcon(app, defaultFeedbackV2)
        } else {
            WorkoutUtils.getIntensityFeedbackTitle(
                app,
                WorkoutUtils.getFeedbackValue(defaultFeedbackV2)
            )
        }


        // Order matters: header, then spacer, then the logged entries, since rows are appended to
        // the shared list.
        exerciseDetailList.add(
            ManualWorkoutHeaderCell(
                workoutDayProgress?.dayWise?.notes,
                workOutSelected?.nameLocalized,
                defaultFeedbackV2,
                workoutDayProgress?.dayWise?.start_time?.toDate()?.time
            )
        )
        exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_30))

        createManualLogList(workoutDayProgress)

    }


    private fun prepareCardioList() {
        val workOutSelected = workout

        val workoutDayProgress =
            workoutAggregateWrap()?.map?.get("${dayId}:${workoutId}")?.let {
                getWorkOutWiseProgress()
            }

        exerciseCompleted = workoutDayProgress?.dayWise?.completed ?: 0
        // max(1, …) keeps the divisor at least 1, so a stored exCount of 0 gives 0% instead of NaN
        // or infinity; e.g. 3 completed of 4 gives 75.0.
        currentProgressPercentage = ((workoutDayProgress?.dayWise?.completed ?: 0) * 100).toDouble() /
            max(1, (workoutDayProgress?.dayWise?.exCount ?: 1))

        if (workOutSelected.subType == CardioType.LISS.value) {
            // A LISS session can have no counted exercises, so a finished day with exCount 0 would
            // otherwise stay at 0%; it is forced to 100.
            if (workoutDayProgress?.dayWise?.exCount == 0 && workoutDayProgress.dayWise.is_complete()) {
                currentProgressPercentage = 100.0
            }
        }

        workoutName = workOutSelected?.nameLocalized

        exerciseDetailList.add(
            CardioHeaderCell(
                workOutSelected?.descLocalized,
                workOutSelected?.nameLocalized,
                currentProgressPercentage
            )
        )

        cardioType = workOutSelected.subType
        // Stats are shown only once the day is finished: non-LISS when every counted exercise is
        // completed, LISS when the day reports complete.
        if (workoutDayProgress?.dayWise != null &&
            (cardioType != CardioType.LISS.value && exerciseCompleted == workoutDayProgress.dayWise.exCount ||
                    cardioType == CardioType.LISS.value && workoutDayProgress.dayWise.is_complete())
        ) {
            val isRPEEnabled = TrainerRepository.trainer?.isRPEEnabled ?: true

            var defaultFeedbackV2 =
                workoutDayProgress.dayWise.feedbackV2
                    ?: WorkoutUtils.getFeedbackV2Value(workoutDayProgress.dayWise.feedback)
            if (isRPEEnabled) {
                // Rescale the stored feedback when the trainer's RPE scale differs from the recorded one
                val rpeLevels = TrainerRepository.trainer?.rpeLevels
                if (rpeLevels.isNullOrEmpty()) {
                    defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                        defaultFeedbackV2,
                        workoutDayProgress.dayWise.feedbackMax ?: RPE.VALUE_10.value,
                        RPE.VALUE_10.value
                    )
                } else {
                    val defaultMaxValue = rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                    val oldMaxValue = workoutDayProgress.dayWise.feedbackMax ?: RPE.VALUE_10.value
                    if (defaultMaxValue != oldMaxValue) {
                        defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                            defaultFeedbackV2,
                            workoutDayProgress.dayWise.feedbackMax ?: RPE.VALUE_10.value,
                            rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                        )
                    }
                }
            }

            exerciseDetailList.add(
                WorkoutStatsCell(
                    workoutDayProgress.dayWise.start_time?.toDate()?.time,
                    workoutDayProgress.dayWise.duration,
                    workoutDayProgress.dayWise.cals,
                    workoutDayProgress.dayWise.avg_hr,
                    workoutDayProgress.dayWise.min_hr,
                    workoutDayProgress.dayWise.max_hr,
                    workoutDayProgress.dayWise.notes,
                    if (isRPEEnabled) defaultFeedbackV2 else WorkoutUtils.getFeedbackValue(
                        defaultFeedbackV2
                    ),
                    isRPEEnabled,
                    showWorkoutDetailTitle = false,
                    distance = workoutDayProgress.dayWise.distance
                )
            )
            // A stats block is followed by the smaller 15 spacer; without stats the header gets
            // the 30 spacer.
            exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_15))
        } else {
            exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_30))
        }

        // Subtypes other than HIIT and LISS get only the header and stats rows.
        when (workOutSelected.subType) {
            CardioType.HIIT.value -> {
                createHiitExercisesList(workOutSelected)
            }
            CardioType.LISS.value -> {
                createLissExercisesList(workOutSelected)
            }
        }
    }
}
