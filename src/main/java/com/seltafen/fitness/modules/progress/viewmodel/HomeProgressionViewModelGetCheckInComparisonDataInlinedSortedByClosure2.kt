/*
 * Orders pose keys by the priority of their entry in the given measurements map, lowest first.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.data.Measurements

import kotlin.comparisons.compareValues

class HomeProgressionViewModelGetCheckInComparisonDataInlinedSortedByClosure2(private val poses: Map<String, Measurements>?) :
    Comparator<String> {
    override fun compare(
        first: String,
        second: String
    ): Int {
        // poses without a priority are sorted last
        val firstPriority = poses?.get(first)?.priority ?: 999L
        val secondPriority = poses?.get(second)?.priority ?: 999L
        // With a null map both sides get 999, so every pair compares equal.
        return compareValues(firstPriority, secondPriority)
    }

}
