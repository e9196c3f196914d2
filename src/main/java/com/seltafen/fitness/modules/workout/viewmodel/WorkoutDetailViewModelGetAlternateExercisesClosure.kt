/*
 * Loads the alternates for one exercise slot and hands them to the callback as card cells. The
 * primary exercise is read from the repository cache. The model's loading flag is raised only when
 * the alternates aren't cached yet. A cell is flagged when its exercise id matches the
 * repository's stored choice for this group and exercise index; with no stored choice, the first
 * result is used. The first two cells get the primary and alternate labels.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.makeExerciseCardCell
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.fitness.ui.R
import kotlinx.coroutines.CoroutineScope

internal class WorkoutDetailViewModelGetAlternateExercisesClosure(
    private val primaryExerciseMeta: ExerciseMeta,
    private val alternates: (List<WorkoutDetailCardExerciseCell>) -> Unit,
    private val model: WorkoutDetailViewModel,
    private val groupIndex: Int,
    private val exerciseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val primaryExercise = ExerciseRepository.getCachedData(primaryExerciseMeta.refPath!!)

        // A primary exercise missing from the cache yields an empty list and never touches the
        // loading flag.
        if (primaryExercise == null) {
            alternates(listOf())
            return
        }

        // Show the loader only when the alternates have to be fetched
        if (!ExerciseRepository.areAlternatesCached(primaryExerciseMeta, primaryExercise)) {
            model.loadDataLD.postValue(true)
        }

        val result = ExerciseRepository.getAlternates(primaryExerciseMeta, primaryExercise, true)
        // The flag is cleared on this path as well, because it returns before the later reset.
        if (result.isEmpty()) {
            alternates(listOf())
            model.loadDataLD.postValue(false)
            return
        }

        var mainAlternate = result.first()
        model.loadDataLD.postValue(false)

        val alternate =
            ExerciseRepository.altSelectMap[(groupIndex) to (exerciseIndex)]
        if (alternate != null) {
            mainAlternate = alternate
        }

        val allAlternates = result.map {
            makeExerciseCardCell(
                model.app,
                groupIndex,
                exerciseIndex,
                primaryExerciseMeta,
                it,
                mainAlternate.exWrap.id == it.exWrap.id
            )
        }

        allAlternates.firstOrNull()?.label =
            model.app.getString(R.string.primaryTitle)
        allAlternates.getOrNull(1)?.label =
            model.app.getString(R.string.alternateTitle)

        alternates(allAlternates)
    }
}
