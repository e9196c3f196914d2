/*
 * Comparator that orders check-in wrappers by their inner check-in date, earliest first.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap

import kotlin.comparisons.compareValues

class HomeProgressionViewModelCreateCheckInHeaderModelInlinedSortedByClosure :
    Comparator<FDCheckInWrap> {
    override fun compare(
        o1: FDCheckInWrap,
        o2: FDCheckInWrap
    ): Int {
        // Through compareValues, a null date sorts before any non-null date.
        return compareValues(
            o1.checkIn.date,
            o2.checkIn.date
        )
    }

}
