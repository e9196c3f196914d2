package com.seltafen.fitness.modules.groupClasses

import com.seltafen.repository.components.BookingWrap

// Orders bookings earliest first by their start time
class GroupClassViewModelPrepareBookingListInlinedSortedByClosure : Comparator<BookingWrap> {

    override fun compare(o1: BookingWrap, o2: BookingWrap): Int {
        return compareValues(o1.booking.time, o2.booking.time)
    }
}
