package com.seltafen.fitness.modules.groupClasses

import com.seltafen.repository.components.BookingWrap

// Orders bookings latest first by their start time
class GroupClassViewModelPrepareBookingListInlinedSortedByDescendingClosure : Comparator<BookingWrap> {

    override fun compare(o1: BookingWrap, o2: BookingWrap): Int {
        return compareValues(o2.booking.time, o1.booking.time)
    }
}
