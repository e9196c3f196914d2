/*
 * Orders bookings by booking.time ascending for the last sort in openUpcomingSession.
 * compareValues puts null times first.
 */
package com.seltafen.fitness.ui.home.cardView

import com.seltafen.repository.components.BookingWrap

import java.util.Comparator

class HomePagerFragmentOpenUpcomingSessionInvokeInlinedSortedByClosure1x1 : Comparator<BookingWrap> {

    override fun compare(o1: BookingWrap, o2: BookingWrap): Int {
        return compareValues(o1.booking.time, o2.booking.time)
    }
}
