/*
 * Gathers the exercise ids logged for this day under the model's log key, drops the primary
 * exercise and any already listed as alternates, then fetches each remaining document from
 * ExerciseRepository. The loading flag is raised only when some id is not cached, and is lowered
 * after the fetch loop. The results are appended to alternateExercises, followed by initLocalState
 * and postUpdate.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import kotlinx.coroutines.CoroutineScope

// Loads exercises logged for this day that aren't yet among the alternates and appends them
internal class RepWeightEditViewModelInitDayWiseClosure1x1x2(
    private val model: RepWeightEditViewModel,
    private val wrap: WorkoutDayWiseWrap,
    private val primaryExData: ExerciseData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val logKey = model.logKey()
        // A missing log or key gives an empty set, and toSet removes repeats; for example, logged
        // ids a, b, a and the primary become {a, b}.
        val eids = wrap.dayWise.log?.get(logKey)
            ?.mapNotNull { it.eid }
            ?.filter { it != primaryExData.exWrap.id }
            ?.toSet() ?: emptySet()

        // If b is already an alternate, only {a} is left to fetch.
        val diffEds: Set<String> =
            eids - model.alternateExercises.map { it.exWrap.id }.toSet()

        val list: MutableList<ExerciseData> = mutableListOf()

        val areExIdsCached: Boolean = ExerciseRepository.areExIdsCached(diffEds.toList())
        if (!areExIdsCached) {
            model.loadDataLD.postValue(true)
        }
        diffEds.forEach { id ->
            ExerciseRepository.getDocument(id) { exWrap ->
                exWrap?.let {
                    // Null documents are skipped, and each new entry reuses the primary exercise's
                    // meta.
                    list.add(ExerciseData(primaryExData.exMeta, it))
                }
            }
        }
        model.loadDataLD.postValue(false)

        model.alternateExercises.addAll(list)
        model.initLocalState()
        model.postUpdate()
    }
}
