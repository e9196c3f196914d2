/*
 * Comparator that sorts check-in wrappers by the date of their inner check-in, oldest first.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap

import kotlin.comparisons.compareValues

class HomeProgressionViewModelGetCheckInComparisonDataInlinedSortedByClosure :
    Comparator<FDCheckInWrap> {
    override fun compare(
        o1: FDCheckInWrap,
        o2: FDCheckInWrap
    ): Int {
        // compareValues treats a null date as smaller than any non-null date.
        return compareValues(
            o1.checkIn.date,
            o2.checkIn.date
        )
    }

}
