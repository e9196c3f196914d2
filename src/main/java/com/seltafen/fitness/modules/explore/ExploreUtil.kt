/*
 * Orders progression exercise cells for display, either by date, then name, then type, or by name,
 * then type. The trainer's setting picks the chain. sortList passes each pair to the chosen chain
 * with its arguments swapped. Each chain moves on to the next key only when the current key ties.
 */
package com.seltafen.fitness.modules.explore

import android.app.Application
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.platform.data.domain.ExerciseTypeKeys
import org.koin.core.KoinComponent
import org.koin.core.inject

object ExploreUtil : KoinComponent {
    val app: Application by inject()

    fun sortList(finalList: List<ProgressionExerciseCell>): List<ProgressionExerciseCell> {
        val trainer = TrainerRepository.trainer
        // When no trainer is loaded, sorting falls back to the date-first chain.
        val exerciseSortDate = trainer?.isExerciseSortDate() ?: true
        return finalList.sortedWith { e1, e2 ->
            dumpError(
                "Value count ${e1.exercise.typeValue.size} -> ${e1.exercise.typeValue.size}",
                "COMPARE"
            )

            // arguments are swapped, giving descending order
            when {
                exerciseSortDate -> sortOnDateThenNameThenType(e2, e1)
                else -> sortOnNameThenType(e2, e1)
            }
        }
    }

    private fun sortOnName(e1: ProgressionExerciseCell, e2: ProgressionExerciseCell): Int {
        // This compares in the reverse of its arguments, and sortList also swaps them, so names
        // come out A before B.
        return e2.exercise.exName.compareTo(e1.exercise.exName, ignoreCase = true)
    }

    private fun sortOnDate(e1: ProgressionExerciseCell, e2: ProgressionExerciseCell): Int {
        // The date is the endValue text of the first typeValue entry. It falls back to that
        // entry's startValue text, then "0". The dates are compared as strings, so the order is
        // lexicographic.
        val date1 = e1.exercise.typeValue.values.toList().getOrNull(0)?.endValue?.first
            ?: (e1.exercise.typeValue.values.toList().getOrNull(0)?.startValue?.first ?: "0")
        val date2 = e2.exercise.typeValue.values.toList().getOrNull(0)?.endValue?.first
            ?: (e2.exercise.typeValue.values.toList().getOrNull(0)?.startValue?.first ?: "0")
        return date1.compareTo(date2, ignoreCase = true)
    }

    private fun sortOnType(e1: ProgressionExerciseCell, e2: ProgressionExerciseCell): Int {
        val type1 = e1.exercise.typeValue.values.toList().getOrNull(0)?.startValue?.second?.sType ?: ""
        val type2 = e2.exercise.typeValue.values.toList().getOrNull(0)?.startValue?.second?.sType ?: ""

        // A type that is empty or not in the map ranks as Int.MAX_VALUE, after every known type.
        val idx1 = progressTypeIndexMap()[type1] ?: Int.MAX_VALUE
        val idx2 = progressTypeIndexMap()[type2] ?: Int.MAX_VALUE
        return idx1.compareTo(idx2)
    }

    private fun sortOnBookmark(e1: ProgressionExerciseCell, e2: ProgressionExerciseCell): Int {
        return if (e2.exercise.isBookmarked && !e1.exercise.isBookmarked) -1 else 1
    }

    internal fun sortOnNameThenType(e1: ProgressionExerciseCell, e2: ProgressionExerciseCell): Int {

        return when {
            // Names that match without regard to case fall through to the type rank.
            e1.exercise.exName.equals(e2.exercise.exName, ignoreCase = true) -> sortOnType(e1, e2)
            else -> sortOnName(e1, e2)
        }
    }

    internal fun sortOnDateThenNameThenType(e1: ProgressionExerciseCell, e2: ProgressionExerciseCell): Int {

        val date1 = e1.exercise.typeValue.values.toList().getOrNull(0)?.endValue?.first
            ?: (e1.exercise.typeValue.values.toList().getOrNull(0)?.startValue?.first ?: "0")
        val date2 = e2.exercise.typeValue.values.toList().getOrNull(0)?.endValue?.first
            ?: (e2.exercise.typeValue.values.toList().getOrNull(0)?.startValue?.first ?: "0")
        return when {
            // Only exactly equal date strings fall through to the name and type keys.
            date1 == date2 -> sortOnNameThenType(e1, e2)
            else -> sortOnDate(e1, e2)
        }
    }


    /**
     * This builds a new map on every call and ranks weight 1 through cals 6, so a lower number
     * sorts first before the swap in sortList.
     */
    private fun progressTypeIndexMap() = mapOf(
        ExerciseTypeKeys.WEIGHT.value to 1,
        ExerciseTypeKeys.REPS.value to 2,
        ExerciseTypeKeys.DURATION.value to 3,
        ExerciseTypeKeys.DISTANCE.value to 4,
        ExerciseTypeKeys.METERS.value to 5,
        ExerciseTypeKeys.CALS.value to 6
    )
}
