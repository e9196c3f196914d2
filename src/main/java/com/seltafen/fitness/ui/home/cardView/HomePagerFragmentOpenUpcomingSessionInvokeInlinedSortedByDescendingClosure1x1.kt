/*
 * Orders bookings by booking.time descending by swapping the arguments, so the latest come first
 * and null times last.
 */
package com.seltafen.fitness.ui.home.cardView

import com.seltafen.repository.components.BookingWrap

import java.util.Comparator

class HomePagerFragmentOpenUpcomingSessionInvokeInlinedSortedByDescendingClosure1x1 : Comparator<BookingWrap> {
    override fun compare(o1: BookingWrap, o2: BookingWrap): Int {
        return compareValues(o2.booking.time, o1.booking.time)
    }
}
