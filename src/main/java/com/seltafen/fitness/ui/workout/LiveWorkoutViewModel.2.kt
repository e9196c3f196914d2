package com.seltafen.fitness.ui.workout

import android.app.Application
import com.seltafen.fitness.modules.workout.RestAfter
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.WorkoutSetType

class LiveWorkoutViewModel(
    application: Application
) : BaseWorkoutViewModel(application, getResId(application), showOverlay = VBUtil.isV38Enabled(application)), 
    IRDPlaybackSession, IWebVideoCastSession {

    /**
     * Constructs the cell sequence for a single group, following the flow:
     * Exercise→Rest→Exercise (same set) …→Rest(set)→Exercise(next set)…→Rest(group)→End.
     */
    private fun makeGroupCells(groupIndex: Int, group: WOGroup): List<BaseExCell> {
        val list = mutableListOf<BaseExCell>()
        // AMRAP groups are forced to a single set, so the loop below runs once and that pass
        // counts as the last set.
        if (group.type == WorkoutSetType.AMRAP.value) group.setSets(1)
        // A null set count yields zero sets, so the group contributes no cells and an empty list
        // is returned.
        val sets = group.sets() ?: 0

        for (setIdx in 0 until sets) {
            // Circuit rest counts as enabled only when the flag is true and at least one
            // restAfterCircuit value is positive; a list of zeros behaves as disabled.
            val isCircuitRestOnExerciseEnabled = group.restAfterCircuitEnable == true &&
                    !group.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty()
            
            // Check if this is the last circuit set (needs to be in the last set)
            val isLastCircuitSet = if (isCircuitRestOnExerciseEnabled) {
                // Only the final set can be the last circuit set, e.g. with sets() of 3 only
                // setIdx 2 qualifies.
                setIdx == (group.sets() ?: 0) - 1
            } else {
                false
            }

            // Zero when exerciseMetaList is null, in which case no exercise or rest cells are
            // added for any set.
            val totalExercises = group.exerciseMetaList?.size ?: 0

            group.exerciseMetaList?.forEachIndexed { exIdx, meta ->
                // 1. Add Individual Exercise
                list.add(ExerciseCell(app, group, groupIndex, exIdx, setIdx + 1, null, meta, exerciseIndexInTimeline = if (group.exerciseMetaList!=null) group.exerciseMetaList!!.filter { it.refPath == meta.refPath }.indexOf(meta) else 0))

                // 2. Logic: Rest AFTER this exercise (Standard or Circuit)
                if (RestAfter.EXERCISE.value == group.restAfter ?: "") {
                    // STRATEGY: REST AFTER EACH EXERCISE
                    val individualExRest =
                        (meta.rest?.getOrNull(0) ?: 0) to (meta.rest?.getOrNull(1) ?: 0)
                    // Missing entries in restAfterCircuit default to 0, so a one-element list
                    // gives (value, 0).
                    val circuitRestAfterSet =
                        (group.restAfterCircuit?.getOrNull(0) ?: 0) to (group.restAfterCircuit?.getOrNull(
                            1
                        ) ?: 0)

                    // On the last exercise of the last set, circuit rest takes the place of that
                    // exercise's own rest, so the two are never both added.
                    if (exIdx == totalExercises - 1 && isLastCircuitSet) {

                        // This is the last exercise of the circuit set AND the last set of the block.
                        list.add(RestCell(
                            group,
                            circuitRestAfterSet.first,
                            circuitRestAfterSet.second,
                            setIdx + 1,
                            isRestOnSet = true,
                        ))

                    } else if (individualExRest.first > 0 || individualExRest.second > 0) {
                        // Individual exercise rest; the last exercise of the set marks it as set rest.
                        list.add(RestCell(
                            group,
                            individualExRest.first,
                            individualExRest.second,
                            setIdx + 1,
                            isRestOnSet = (exIdx == totalExercises - 1 && !isLastCircuitSet) 
                        ))
                    } else if (exIdx == totalExercises - 1 && !isLastCircuitSet) {
                        // No rest follows: hide the bottom bar of the last exercise card
                        val exercise = list.last()
                        // list.last() is the ExerciseCell added just above in this iteration, so
                        // this check holds whenever this branch is reached.
                        if(exercise is ExerciseCell) {
                            exercise.showBottomBar = false
                        }
                    }
                } else {
                    // STRATEGY: REST AFTER SET / BLOCK
                    if (exIdx == totalExercises - 1) {
                        // Group rest applies after every set except the last one when circuit rest
                        // is enabled.
                        val blockRest =
                            (group.rest?.getOrNull(0) ?: 0) to (group.rest?.getOrNull(1) ?: 0)
                        // In this strategy only the last exercise of a set can be followed by a
                        // rest cell; earlier exercises run back to back.
                        val setRest =
                            (group.restAfterCircuit?.getOrNull(0) ?: 0) to (group.restAfterCircuit?.getOrNull(
                                1
                            ) ?: 0)

                        // This branch adds the circuit rest even though
                        // isCircuitRestOnExerciseEnabled only requires one positive value, so one
                        // of its two values may be 0.
                        if (isLastCircuitSet) {
                            // It IS the last set: This is the rest that happens AFTER the entire block.
                            list.add(
                                RestCell(
                                    group, setRest.first, setRest.second, setIdx + 1,
                                    isRestOnSet = true
                                )
                            )
                        } else {
                            // No circuit rest here: use the group's rest for this set.
                            if (blockRest.first > 0 || blockRest.second > 0) {
                                // isLastCircuitSet is always false here, so this rest is always
                                // marked as set rest.
                                list.add(
                                    RestCell(
                                        group,
                                        blockRest.first,
                                        blockRest.second,
                                        setIdx + 1,
                                        isRestOnSet = !isLastCircuitSet
                                    )
                                )
                            }else if(!isLastCircuitSet) {
                                // No rest follows: hide the bottom bar of the last exercise card
                                val exercise = list.last()
                                if(exercise is ExerciseCell) {
                                    exercise.showBottomBar = false
                                }
                            }
                        }
                    }
                }

            }
        }
        // Cells are in playback order: every exercise cell comes before any rest cell that follows
        // it.
        return list
    }


}
