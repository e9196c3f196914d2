/*
 * Keeps every booking whose status is not the CANCELLED value. A null status is kept.
 */
package com.seltafen.fitness.ui.home.cardView

import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.data.BookingStatus

internal object HomePagerFragmentOpenUpcomingSessionUpcomingListClosure1x4 : (BookingWrap) -> Boolean {
    override fun invoke(it: BookingWrap): Boolean {
        return it.booking.status != BookingStatus.CANCELLED.value
    }
}
