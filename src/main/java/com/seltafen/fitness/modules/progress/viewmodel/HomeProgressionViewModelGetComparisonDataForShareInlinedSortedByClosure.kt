/*
 * Comparator ranking check-in wrappers by their check-in date in ascending order.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap

import kotlin.comparisons.compareValues

class HomeProgressionViewModelGetComparisonDataForShareInlinedSortedByClosure :
    Comparator<FDCheckInWrap> {
    override fun compare(
        o1: FDCheckInWrap,
        o2: FDCheckInWrap
    ): Int {
        // A null date, via compareValues, ranks ahead of every non-null date.
        return compareValues(
            o1.checkIn.date,
            o2.checkIn.date
        )
    }

}
