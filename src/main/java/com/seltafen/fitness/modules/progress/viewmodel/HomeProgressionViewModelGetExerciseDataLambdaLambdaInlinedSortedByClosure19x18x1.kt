/*
 * Orders strings numerically, so "9" precedes "10"; strings that are not integers become null and
 * sort first.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import kotlin.comparisons.compareValues
import kotlin.text.toIntOrNull

class HomeProgressionViewModelGetExerciseDataLambdaLambdaInlinedSortedByClosure19x18x1 : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        return compareValues(first.toIntOrNull(), second.toIntOrNull())
    }
}
