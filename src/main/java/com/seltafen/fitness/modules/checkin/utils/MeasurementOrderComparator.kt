/*
 * Orders measurement map entries by ascending priority.
 */
package com.seltafen.fitness.modules.checkin.utils

import com.seltafen.repository.data.Measurements

class MeasurementOrderComparator : Comparator<MutableMap.MutableEntry<String, Measurements>?> {
    override fun compare(
        obj1: MutableMap.MutableEntry<String, Measurements>?,
        obj2: MutableMap.MutableEntry<String, Measurements>?
    ): Int {

        // If either entry, its value or its priority is null, the pair compares as equal (0);
        // priorities 2 and 5 give a negative result.
        return obj1?.value?.priority?.let {
            obj2?.value?.priority?.let { it1 ->
                (obj1.value.priority ?: 0L).compareTo(obj2.value.priority ?: 0L)
            }
        } ?: 0

    }


}
