package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.components.BookingWrap

// Orders bookings latest first by their start time; bookings with no time come last
class LiveSessionHistoryViewModelPrepareListInlinedSortedByDescendingClosure<T : BookingWrap> :
    Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.booking.time, o1.booking.time)
    }
}
