/*
 * Formats chart values as labels by truncating each float toward zero, so 12.9 becomes 12, then
 * passing it through formatMinutesOfExercise.
 */
package com.seltafen.fitness.ui.progress.progression

import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.github.mikephil.charting.formatter.ValueFormatter

class ExerciseProgressionDetailFragmentInflateGraphDataValueFormatterClosure : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().formatMinutesOfExercise().toString()
    }
}
