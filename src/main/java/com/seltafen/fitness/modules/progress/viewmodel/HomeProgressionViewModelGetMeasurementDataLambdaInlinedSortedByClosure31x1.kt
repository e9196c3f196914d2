/*
 * Compares strings as integers, so "2" sorts before "11"; non-integer strings parse to null and
 * come first.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import kotlin.comparisons.compareValues
import kotlin.text.toIntOrNull

class HomeProgressionViewModelGetMeasurementDataLambdaInlinedSortedByClosure31x1 : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        return compareValues(first.toIntOrNull(), second.toIntOrNull())
    }
}
