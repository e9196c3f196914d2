/*
 * Runs as a coroutine body that fetches cached alternates for one exercise cell and stores them on
 * that cell and on its matching cells. It then passes card cells built from them to the alternates
 * callback, which is called exactly once per run.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.R
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.makeExerciseCardCell
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import kotlinx.coroutines.CoroutineScope

internal class LiveWorkoutViewModelGetAlternateExercisesClosure(
    private val exCell: ExerciseCell,
    private val model: LiveWorkoutViewModel,
    private val alternates: (List<WorkoutDetailCardExerciseCell>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // refPath must be non-null, or this throws. A missing workout id is passed as an empty
        // string. A null cache result skips to the empty-list callback below.
        ExerciseRepository.getCachedData(exCell.exercise.refPath!!, model.workout?.id ?: "")?.let { exWraps: ExerciseWrap ->
            val alternateExercises =
                ExerciseRepository.getAlternates(exCell.exercise, exWraps, true)
            exCell.alternateExerciseList = alternateExercises

            // Share the alternates with every cell of the same exercise in this group
            model.stateCells.filterIsInstance<ExerciseCell>().filter { exerciseCell ->
                exerciseCell.groupIndex == exCell.groupIndex &&
                        exerciseCell.exercise.refPath == exCell.exercise.refPath
            }.forEach { exerciseCell ->
                exerciseCell.alternateExerciseList = alternateExercises
            }

            // One card is made per alternate, in repository order. The final flag is true only for
            // the alternate whose remote path equals the cell's current exMeta refPath.
            val allCells =
                alternateExercises.map { data: ExerciseData ->
                    makeExerciseCardCell(model.app, exCell.groupIndex, exCell.exerciseRepeatIndex, exCell.exercise,
                        data, exCell.exMeta().refPath == data.exWrap.remotePath
                    )
                }

            // Only the first two cards get labels. With three alternates, the first is titled
            // primary, the second alternate, and the third gets no label.
            allCells.firstOrNull()?.let { workoutDetailCardExerciseCell: WorkoutDetailCardExerciseCell ->
                workoutDetailCardExerciseCell.label =
                    model.app.getString(R.string.primaryTitle)
            }
            allCells.getOrNull(1)?.let { workoutDetailCardExerciseCell: WorkoutDetailCardExerciseCell ->
                workoutDetailCardExerciseCell.label =
                    model.app.getString(R.string.alternateTitle)
            }
            alternates(allCells)
        } ?: run {
            alternates(emptyList())
        }
    }
}
