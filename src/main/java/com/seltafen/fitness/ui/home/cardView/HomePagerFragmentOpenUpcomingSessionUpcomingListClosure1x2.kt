/*
 * Filter used by openUpcomingSession. The end is the booking time plus its duration plus the app
 * config's end buffer, or DEFAULT_BUFFER when the config has none, all counted as minutes. A
 * booking is kept only if its end is strictly after now.
 */
package com.seltafen.fitness.ui.home.cardView

import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.DEFAULT_BUFFER
import com.seltafen.repository.core.ConfigRepository

import java.util.Calendar
import java.util.Date

// Keeps bookings whose end time (start + duration + end buffer) is still in the future.
internal object HomePagerFragmentOpenUpcomingSessionUpcomingListClosure1x2 : (BookingWrap) -> Boolean {
    override fun invoke(it: BookingWrap): Boolean {
        val calendar = Calendar.getInstance()
        // With no booking time, the calendar keeps the moment the check started.
        it.booking.time?.let { calendar.time = it.toDate() }

        // Example: 10:00 with a 45-minute duration and a 15-minute buffer ends at 11:00, so it is
        // kept at 10:59 and dropped at 11:00. A null duration adds 0 minutes and no buffer.
        val duration =
            it.booking.duration?.let { duration ->
                duration + (ConfigRepository.getAppConfig()?.videoInfo?.end_buffer ?: DEFAULT_BUFFER)
            } ?: 0

        with(CalendarExtension) { calendar.addField(Calendar.MINUTE, duration) }
        return calendar.time.after(Date())
    }
}
