package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.WorkoutDetailCardHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardSeperatorCell
import com.seltafen.fitness.modules.workout.WorkoutDetailExerciseSeparatorCell
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutDetailSegmentHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutIntensityType
import com.seltafen.fitness.modules.workout.WorkoutStatsCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.AdjustmentTuple
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.GroupAdjustment
import com.seltafen.repository.data.SetAdjustmentMap
import com.seltafen.repository.data.WoGroupSegment
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.findLiveClass
import com.seltafen.repository.db.entities.DWState

// Builds the workout detail cell lists: the header, stats, segments, exercises and
// user-reps views.
class WorkoutDetailViewModel : BaseScopeViewModel() {
    private var workoutId: String? = null
    private var selectedDate: String? = null

    private var downloadState: Pair<DWState, Int>? = null
    private var currentProgressPercentage: Double = 0.0
    private var exerciseCompleted: Int = 0
    private var workoutData: Workout? = null
    private var workoutName: String? = null
    private var adjustedSetMap: SetAdjustmentMap? = null
    private var groupAdjustedMap: GroupAdjustment? = null


    private fun prepareWorkoutList() {
        val workout = getWorkout()
        getWorkOutWiseProgress()
        val bodyPartTagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val equipmentTagWrap = TagsRepository.getTagWrap(TAGS.EQUIPMENTS.value)
        val targetAreas = ArrayList<String>()
        val equipments = ArrayList<String>()

        val dayWiseProgress = getWorkOutWiseProgress()?.dayWise
        exerciseCompleted = dayWiseProgress?.completed ?: 0
        // Percent of exercises done for the day; exCount is clamped to at least 1 so a missing or
        // zero count cannot divide by zero. Example: 3 of 8 completed gives 37.5.
        currentProgressPercentage = (((dayWiseProgress?.completed ?: 0) * 100).toDouble()) / (dayWiseProgress?.exCount?.coerceAtLeast(1)
            ?: 1).coerceAtLeast(1)
        // Any progress under one percent is shown as 1 so a started workout never reads as 0%.
        if (currentProgressPercentage > 0 && currentProgressPercentage < 1) currentProgressPercentage = 1.0
        workout.targetArea?.forEach {
            bodyPartTagWrap?.valueOf(it)?.let { t -> targetAreas.add(t) }
        }
        workout.equipments?.forEach {
            equipmentTagWrap?.valueOf(it)?.let { t -> equipments.add(t) }
        }
        workoutName = workout.nameLocalized


        // Stats are shown only when every exercise of the day is complete; a null progress or a
        // partial one gets only a wider separator.
        if (dayWiseProgress != null && exerciseCompleted == dayWiseProgress.exCount) {
            // With no trainer loaded, RPE is treated as enabled.
            val rpeEnabled = TrainerRepository.trainer?.isRPEEnabled ?: true
            var feedbackV2 = dayWiseProgress?.feedbackV2 ?: WorkoutUtils.getFeedbackV2Value(dayWiseProgress?.feedback)
            if(rpeEnabled == true) {
                // Rescale the feedback to the trainer's highest RPE level
                val availableRpeLevel = TrainerRepository.trainer?.getRPELevels()?.takeIf { it.isNotEmpty() }
                val feedbackMax = dayWiseProgress.feedbackMax ?: RPE.VALUE_10.value
                // With no usable RPE levels, the feedback is rescaled from its recorded maximum to
                // the 10-point scale.
                if (availableRpeLevel == null) {
                    feedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(feedbackV2, feedbackMax, RPE.VALUE_10.value)
                } else {
                    val maxAvailableRpeValue = availableRpeLevel.keys.maxOrNull() ?: RPE.VALUE_10.value
                    // Rescaling is skipped when the recorded maximum already equals the trainer's
                    // top level.
                    if (maxAvailableRpeValue != feedbackMax) {
                        feedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(feedbackV2, feedbackMax, maxAvailableRpeValue)
                    }
                }
            }
            getExerciseDetailList().add(
                WorkoutStatsCell(
                    startTime = dayWiseProgress.start_time?.toDate()?.time,
                    duration = dayWiseProgress.duration,
                    cal = dayWiseProgress.cals,
                    hr = dayWiseProgress.avg_hr,
                    minHr = dayWiseProgress.min_hr,
                    maxHr = dayWiseProgress.max_hr,
                    notes = dayWiseProgress.notes,
                    rpe = if (rpeEnabled == false) WorkoutUtils.getFeedbackValue(feedbackV2) else feedbackV2,
                    isRPEEnabled = rpeEnabled,
                    distance = dayWiseProgress.distance,
                    isFinished = true,
                )
            )
            getExerciseDetailList().add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_15))
        } else {
            getExerciseDetailList().add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_30))
        }

        val woGroupSegments = mutableListOf<WoGroupSegment>()
        workout.wOGroups?.forEachIndexed { _, woGroup ->
            val exerciseMap = mutableMapOf<ExerciseMeta, ExerciseWrap>()
            // Each exercise is taken from the repository cache first and fetched only on a miss;
            // exercises that resolve to nothing are left out of the map. refPath must be non-null
            // here or this throws.
            woGroup.exerciseMetaList?.forEach { exerciseMeta ->
                val exerciseWrap = ExerciseRepository.getCachedData(exerciseMeta.refPath!!)
                    ?: run {
                        val exerciseDetail = getExercise(exerciseMeta.refPath!!)
                        if (exerciseDetail != null) ExerciseWrap(
                            exerciseDetail.documentId,
                            exerciseMeta.refPath ?: "",
                            exerciseDetail
                        ).also {
                            exerciseMap[exerciseMeta] = it
                        } else null

                    }
                if (exerciseWrap != null) exerciseMap[exerciseMeta] = exerciseWrap
            }
            // A group with no set count is treated as a single set.
            val woGroupSegment = WoGroupSegment(woGroup, woGroup.sets ?: 1, exerciseMap)
            woGroupSegments.add(woGroupSegment)
        }
        val bodyPartSetsMap = WorkoutUtils.bodyPartSetMap(woGroupSegments)
        val pair = WorkoutUtils.currentSetAdjustmentMap(
            workoutId ?: "",
            workout.sp_feedback ?: false,
            workoutData?.isFromLastWeek ?: false,
            workoutAggregateWrap(), getWorkOutWiseProgress(), DateHelper.getDate(selectedDate ?: "", "yyyyMMdd"), bodyPartSetsMap
        )

        // adjustSets returns the per-set map and whether any group changed; when something
        // changed, the group adjustment is rebuilt from each segment's original and current set
        // counts, otherwise the stored adjustment is kept.
        val pair1 = WorkoutUtils.adjustSets(woGroupSegments, pair.first, pair.second)
        adjustedSetMap = pair1.first
        groupAdjustedMap = if (pair1.second) GroupAdjustment(woGroupSegments.map { segment ->
            AdjustmentTuple(segment.originalSets, segment.sets())
        }) else pair.second
        woGroupSegments.forEachIndexed { segmentIndex, woGroupSegment ->
            val woGroup = woGroupSegment.woGroup
            // The adjusted sets are written back onto the group before its cells are built, so the
            // header below shows the adjusted count.
            woGroup.setAdjustedSet(woGroupSegment.adjustedSets)
            val exerciseMap = woGroupSegment.exerciseMap
            if (!woGroup.title.isNullOrEmpty() || !woGroup.description.isNullOrEmpty()) getExerciseAssignedList().add(
                WorkoutDetailSegmentHeaderCell(woGroup.title ?: "", woGroup.description ?: "")
            )
            getExerciseAssignedList().add(
                WorkoutDetailCardHeaderCell(
                    woGroupSegment.sets(),
                    woGroup.type,
                    woGroup.duration
                )
            )
            // Every group gets a separator cell; it carries the group notes only when they are
            // non-empty.
            if (!woGroup.notes.isNullOrEmpty()) getExerciseAssignedList().add(
                WorkoutDetailExerciseSeparatorCell(
                    woGroup.notes,
                    false
                )
            ) else getExerciseAssignedList().add(WorkoutDetailExerciseSeparatorCell(null, false))
            prepareExercises(woGroupSegment, segmentIndex)
            // A spacing separator goes after each group except the last one.
            if (!(workout.wOGroups != null && segmentIndex == workout.wOGroups!!.lastIndex)) getExerciseAssignedList().add(
                WorkoutDetailCardSeperatorCell(R.dimen.dimen_30)
            )
        }

        // The header is inserted at index 0 last, after the stats and separator cells, because it
        // needs the progress percentage and the tag names gathered above.
        getExerciseDetailList().add(
            0, WorkoutDetailHeaderCell(
                workout.descLocalized, workout.duration,
                WorkoutIntensityType.fromKey(workout.intensity ?: ""), workout.targetCals,
                workout.targetHeartRate, workout.nameLocalized, targetAreas,
                equipments, currentProgressPercentage,
                workoutId?.let { TrainerRepository.trainer?.trainer?.liveClassMap?.findLiveClass(it,selectedDate) },
                downloadState, workout.intro == true
            )
        )
    }

    private fun prepareWorkoutListForUserReps() {
        val workout = getWorkout()
        val bodyPartTagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val targetAreas = ArrayList<String>()

        val dayWiseProgress = getWorkOutWiseProgress()?.dayWise
        exerciseCompleted = dayWiseProgress?.completed ?: 0
        // Same progress formula as the main list, but without the one-percent floor.
        currentProgressPercentage = (((dayWiseProgress?.completed ?: 0) * 100).toDouble()) / (dayWiseProgress?.exCount?.coerceAtLeast(1)
            ?: 1).coerceAtLeast(1)
        workout.targetArea?.forEach {
            bodyPartTagWrap?.valueOf(it)?.let { t -> targetAreas.add(t) }
        }
        workoutName = workout.nameLocalized


        workout.wOGroups?.forEachIndexed { segmentIndex, woGroup ->
            val exerciseMetaList = woGroup.exerciseMetaList
            // Groups without exercises add no cells at all in the user-reps list.
            if (exerciseMetaList.isNullOrEmpty().not()) {
                getExerciseUserRepsList().add(
                    WorkoutDetailCardHeaderCell(
                        woGroup.sets() ?: 0,
                        woGroup.type,
                        woGroup.duration
                    )
                )
                // Both branches add a separator without notes, so the group notes never appear in
                // the user-reps list.
                if (!woGroup.notes.isNullOrEmpty()) getExerciseUserRepsList().add(
                    WorkoutDetailExerciseSeparatorCell(
                        null,
                        false
                    )
                ) else getExerciseUserRepsList().add(WorkoutDetailExerciseSeparatorCell(null, false))
                prepareExercisesForUserReps(exerciseMetaList!!, segmentIndex, woGroup)
            }
        }
    }

}
