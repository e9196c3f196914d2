/*
 * Orders map entries by the priority of their values, in ascending order; every value must be a
 * Measurements, or the cast throws.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import com.seltafen.repository.data.Measurements

import kotlin.comparisons.compareValues

class AddCheckInViewModelGenerateListInlinedSortedByClosure<T> : Comparator<Map.Entry<*, *>> {
    override fun compare(
        o: Map.Entry<*, *>,
        o1: Map.Entry<*, *>
    ) = compareValues(
        (o.value as Measurements).priority,
        (o1.value as Measurements).priority
    )
}
