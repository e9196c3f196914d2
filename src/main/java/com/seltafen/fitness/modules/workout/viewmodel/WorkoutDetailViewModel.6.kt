package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.RestAfter
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardFooterCell
import com.seltafen.fitness.modules.workout.WorkoutDetailExerciseSeparatorCell
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.data.WoGroupSegment
import com.seltafen.repository.data.WorkoutSetType

class WorkoutDetailViewModel(private val app: Application): BaseScopeViewModel() {

    // Lays out the exercise cells, the rest separators and the rest footers for one workout group segment.
    private fun prepareExercises(woSegment: WoGroupSegment, groupIndex: Int) {
        val exerciseMap = woSegment.exerciseMap
        val woGroup = woSegment.woGroup

        val isCircuit = woGroup.type == WorkoutSetType.CIRCUIT.value
        val isAfterCircuitEnabled = woGroup.restAfterCircuitEnable == true

        // The set count picks the plural form and falls back to 1 when sets() is null, so the text
        // still reads as the singular.
        val interMessage = if (isCircuit) app.resources.getQuantityString(R.plurals.rounds, woGroup.sets() ?: 1) else app.resources.getQuantityString(R.plurals.sets, woGroup.sets() ?: 1)
        // Always the singular form, used in the "after last" message below the exercises.
        val interMessage2 = if (isCircuit) app.resources.getQuantityString(R.plurals.rounds, 1) else app.resources.getQuantityString(R.plurals.sets, 1)

        /**
         * Iterating exerciseMap
         */
        exerciseMap.keys.forEachIndexed { exerciseListIndex, meta ->

            val wrap = exerciseMap[meta] ?: return@forEachIndexed
            // A stored alternate selection for this group and position replaces the listed
            // exercise; both the cell and the checkbox state come from it.
            val data = ExerciseRepository.altSelectMap[groupIndex to exerciseListIndex] ?: ExerciseData(meta, wrap)

            val exMeta = data.exMeta
            val exWrap = data.exWrap

            // A side of "none" shows no side at all; a null side falls back to the exercise
            // detail's side.
            val side = if (exMeta.side == "none") "" else exMeta.side ?: exWrap.exDetail.side
            // With override tracking on, alternates whose override has show == false are removed;
            // entries without an override stay.
            val alts = if (meta.overrideAltTracking != true)
                wrap.exDetail.alts ?: emptyList()
            else
                wrap.exDetail.alts?.minus((meta.overrideAlts?.filter { it.value.show == false }?.keys?.toList()?: emptyList()).toSet()) ?: emptyList()

            val primaryTracker = ExTracker.getExTrackerPrimary(app, exMeta)
            val secondaryTracker = ExTracker.getExTrackerSecondary(app, exMeta)

            val trackPrimary = primaryTracker.groupDisplayValue()
            val trackSecondary = secondaryTracker?.groupDisplayValue()

            getExerciseAssignedList().add(
                WorkoutDetailCardExerciseCell(
                    exWrap.exDetail.thumbnail,
                    exWrap.exDetail.nameLocalized,
                    trackPrimary.first,
                    trackPrimary.second,
                    trackSecondary?.first,
                    trackSecondary?.second,
                    side,
                    exMeta.refPath!!,
                    groupIndex,
                    exerciseListIndex,
                    showAlternateAnimation = (meta.hideAllAlts != true && alts.isNotEmpty()),
                    showCheckBox = (exWrap.id != wrap.id),
                    exerciseData = data
                )
            )

            meta.refPath?.let {
                // A later exercise with the same refPath replaces the earlier entry.
                getExerciseDownloadMap()[it] = wrap.exDetail
            }

            // With rest after each set, a single footer from the group's rest follows the last
            // exercise; the others get plain separators.
            val footerSet = woGroup.restAfter == RestAfter.SET.value

            val footerExercise = woGroup.restAfter == RestAfter.EXERCISE.value

            if (footerSet) {

                // Throws if exerciseMetaList is null. The footer is compared by index, so the
                // map's key order must match exerciseMetaList.
                if (exerciseListIndex == woGroup.exerciseMetaList?.lastIndex!!) {

                    val rest = woGroup.rest

                    if (rest?.filter { it > 0 }.isNullOrEmpty()) {
                        // When the group's rest has no value above zero, no footer is added; the
                        // last cell itself carries the bottom bar, shown only when a positive
                        // after-circuit rest will follow.
                        if (getExerciseAssignedList().last() is WorkoutDetailCardExerciseCell) {
                            val lastCell = getExerciseAssignedList().last() as WorkoutDetailCardExerciseCell
                            lastCell.showBottomBar = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()
                        }
                    } else {
                        getExerciseAssignedList().add(WorkoutDetailExerciseSeparatorCell(null))

                        // Values are joined with " - ", so a rest of [30, 60] reads "30 - 60".
                        // Zero entries are kept in the text, since the filter only decides whether
                        // to show it.
                        val value = rest?.joinToString(" - ")
                        val showAfter = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()

                        var between = ""

                        if (isAfterCircuitEnabled)
                            between = app.getString(R.string.inbetween) + " " + interMessage

                        getExerciseAssignedList().add(
                            WorkoutDetailCardFooterCell(value.toString(),
                                showBottomBar = showAfter,
                                interRound = between
                            )
                        )
                    }

                } else {
                    getExerciseAssignedList().add(WorkoutDetailExerciseSeparatorCell(null))
                }

            } else if (footerExercise) {

                if (exerciseListIndex == woGroup.exerciseMetaList?.lastIndex!!) {

                    // With rest after each exercise, the last exercise uses its own rest, in the
                    // same layout as the set footer above.
                    val rest = meta.rest

                    if (rest?.filter { it > 0 }.isNullOrEmpty()) {
                        if (getExerciseAssignedList().last() is WorkoutDetailCardExerciseCell) {
                            val lastCell = getExerciseAssignedList().last() as WorkoutDetailCardExerciseCell
                            lastCell.showBottomBar = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()
                        }
                    } else {
                        getExerciseAssignedList().add(WorkoutDetailExerciseSeparatorCell(null))

                        val value = rest?.joinToString(" - ")
                        val showAfter = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()

                        var between = ""

                        if (isAfterCircuitEnabled)
                            between = app.getString(R.string.inbetween) + " " + interMessage

                        getExerciseAssignedList().add(
                            WorkoutDetailCardFooterCell(value.toString(),
                                showBottomBar = showAfter,
                                interRound = between
                            )
                        )
                    }

                } else {
                    val rest = meta.rest

                    // Exercises before the last get a rest footer only if some rest value is
                    // positive, and the bar is always shown, since another exercise follows.
                    if (rest?.filter { it > 0 }.isNullOrEmpty().not()) {
                        val value = rest?.joinToString(" - ")
                        getExerciseAssignedList().add(
                            WorkoutDetailCardFooterCell(
                                value.toString(),
                                showBottomBar = true
                            )
                        )
                    } else {
                        getExerciseAssignedList().add(WorkoutDetailExerciseSeparatorCell(null))
                    }
                }

            } else {
                // With no rest mode, separators go only between exercises, never after the last
                // one.
                if (exerciseListIndex != woGroup.exerciseMetaList?.lastIndex!!) {
                    getExerciseAssignedList().add(WorkoutDetailExerciseSeparatorCell(null))
                }
            }
        }

        // The after-circuit footer comes once, after all exercise cells. It has no bottom bar
        // because it closes the group's card.
        if (woGroup.restAfterCircuitEnable == true) {
            if (woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()) {
                val value = woGroup.restAfterCircuit?.joinToString(" - ")
                val message = "after last $interMessage2"
                getExerciseAssignedList().add(
                    WorkoutDetailCardFooterCell(
                        value.toString(),
                        showBottomBar = false,
                        afterRound = true,
                        interRound = message
                    )
                )
            }
        }
    }
}
