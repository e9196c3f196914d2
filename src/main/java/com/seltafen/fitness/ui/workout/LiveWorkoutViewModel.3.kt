package com.seltafen.fitness.ui.workout

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import kotlinx.coroutines.launch

class LiveWorkoutViewModel :
    BaseWorkoutViewModel(),
    IRDPlaybackSession,
    IWebVideoCastSession {
    protected val stateCells = ArrayList<BaseExCell>()

    private val pauseListener = MutableLiveData<Boolean>()
    private val chronometerPauseListener = MutableLiveData<Boolean>()

    override fun onDayWiseCopy() {
        super.onDayWiseCopy()
        setDayWiseState() // set state
        if (workout?.isSingleVideo != true) {
            updateExerciseCount(stateCells.filterIsInstance<ExerciseCell>().size)
            postList()
            try {
                val log = WorkoutDayWiseRepository.localCopy?.dayWise?.log

                launch {
                    stateCells.filterIsInstance<ExerciseCell>().forEach {
                        it.exerciseWrap?.let { exWrap ->
                            val idSet: Set<String> =
                                log?.get(it.logKey())?.map { log ->
                                    (log.eid ?: "").ifEmpty { exWrap.id }
                                }?.toSet()
                                    ?: emptySet()

                            // Load alternates when a logged entry used an exercise other than the main one
                            if (idSet.any { loggedId -> loggedId != exWrap.id }) {
                                it.alternateExerciseList = ExerciseRepository.getAlternates(it.exercise, exWrap, true)
                            }

                            // Only a completed log decides which exercise the cell shows; an
                            // incomplete one leaves the main exercise.
                            val id = if (it.exerciseLog?.completed == true) it.exerciseLog?.eid else null
                            if (!it.alternateExerciseList.isNullOrEmpty() && !id.isNullOrEmpty() && id != exWrap.id) {
                                // The !! throws if the logged id has no known path; the
                                // surrounding launch does not run inside this try, so the catch
                                // does not cover it.
                                it.switchAlt(ExerciseRepository.getPathFromId(id)!!)
                            }

                            // Cells with no user-chosen alternate stop here; the switch from the
                            // completed log above stands.
                            val logWrap = ExerciseRepository.altSelectMap[Pair(it.groupIndex, it.exerciseIndex)] ?: return@forEach

                            // Alternates are needed before switching to the chosen path, so they
                            // are loaded here if the logged ids did not already trigger it.
                            if (it.alternateExerciseList.isNullOrEmpty()) it.alternateExerciseList = ExerciseRepository.getAlternates(it.exercise, exWrap, true)
                            logWrap.exMeta.refPath?.let { path ->
                                it.switchAlt(path)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // DO nothing
            }
            try {
                val workoutLog = WorkoutDayWiseRepository.localCopy?.dayWise?.log
                if (workoutLog != null) {
                    for (key in workoutLog.keys) {
                        // The log key encodes the exercise ref path and the group index
                        val groupIndex = if (key.split(":").size == 3) key.split(":")[1].drop(5).toSafeInt() else key.split(":group")[1].toSafeInt()
                        val refKey = if (key.split(":").size == 3) key.split(":")[0] else key.split(":group")[0]

                        // A group index outside the workout's groups yields null here, so those
                        // log entries keep their existing ref_type.
                        val exMeta = workout?.wOGroups?.getOrNull(groupIndex)?.exerciseMetaList?.find { exMeta ->
                            exMeta.refPath == refKey
                        }

                        workoutLog[key]?.forEach {
                            if (exMeta != null) {
                                it.ref_type = ExTracker.getLogTrackerKey(exMeta)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                dump("Failed initializing Workoutlogs with ref types: $e")
            }
        }
    }

    fun startWorkout() {
        if (workout?.isSingleVideo != true) {
            postList()
            // Resumes at the first unfinished exercise; a negative result, such as when none is
            // found, falls back to the first cell.
            activeIndex = unfinishedExerciseIndex()
            if (activeIndex < 0) activeIndex = 0
            setCurrent()
        }
        startWorkoutLiveData.postValue(true)
        pauseListener.postValue(false)
        chronometerPauseListener.postValue(false)
    }

    override fun markComplete() {
        super.markComplete()
        WorkoutDayWiseRepository.localCopy?.let {
            // The aggregate is only saved when one can be built from the local day-wise copy.
            val exerciseAggregateWrap =
                WorkoutUtils.populateExerciseAggregate(
                    app,
                    it,
                )
            if (exerciseAggregateWrap != null) {
                AggregateRepository.update(exerciseAggregateWrap)
            }
        }
    }

    /**
     * Throws ClassCastException if the cell at this position is not an ExerciseCell.
     */
    fun getExerciseCell(position: Int): ExerciseCell = stateCells[position] as ExerciseCell

    fun getRestCell(position: Int): RestCell = stateCells[position] as RestCell
}
