/*
 * Fetches the alternates for the exercise from ExerciseRepository and shows loading only when they
 * are not cached. It then rebuilds alternateExercises with the primary exercise first, followed by
 * the results. Finally it calls initDayWise, which adds exercises logged for the workout day.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.Workout
import kotlinx.coroutines.CoroutineScope

internal class RepWeightEditViewModelSetUpClosure(
    private val exMeta: ExerciseMeta,
    private val exWrap: ExerciseWrap,
    private val model: RepWeightEditViewModel,
    private val wo: Workout,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val areAlternatesCached =
            ExerciseRepository.areAlternatesCached(exMeta, exWrap)
        if (!areAlternatesCached) {
            model.loadDataLD.postValue(true)
        }
        val result = ExerciseRepository.getAlternates(exMeta, exWrap)
        model.loadDataLD.postValue(false)
        model.alternateExercises.clear()
        // With no alternates, the list stays empty rather than holding only the primary.
        if (result.isNotEmpty()) {
            // primaryExerciseData must be set before this runs, or the !! throws.
            model.alternateExercises.add(model.primaryExerciseData!!)
            model.alternateExercises.addAll(result)
        }

        model.initDayWise(wo)
    }
}
