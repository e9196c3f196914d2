/*
 * Orders strings by their parsed integer value; strings that do not parse sort first and count as
 * equal.
 */
package com.seltafen.fitness.modules.progress.viewmodel

class MeasurementProgressionDetailViewModelGetMeasurementDataLambdaInlinedSortedByClosure12x1 : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(a.toIntOrNull(), b.toIntOrNull())
}
