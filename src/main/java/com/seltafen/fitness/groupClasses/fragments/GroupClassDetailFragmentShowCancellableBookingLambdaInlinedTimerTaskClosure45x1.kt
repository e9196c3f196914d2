/*
 * Timer task that, once the booking start falls within the cancel-by window, stops itself and asks
 * the fragment to recheck the booking status on the UI thread.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.repository.data.Booking
import java.util.Calendar
import java.util.TimerTask

class GroupClassDetailFragmentShowCancellableBookingLambdaInlinedTimerTaskClosure45x1(
    private val bookingCal: Calendar,
    private val cancelByValueMins: Int,
    private val fragment: GroupClassDetailFragment,
    private val data: Booking,
) : TimerTask() {
    override fun run() {
        // For example, with 1800 seconds left and cancelByValueMins 15, 1800 exceeds 900, so this
        // tick does nothing.
        val interval = (bookingCal.timeInMillis - Calendar.getInstance().timeInMillis) / 1000
        if (interval <= cancelByValueMins * 60) {
            this@GroupClassDetailFragmentShowCancellableBookingLambdaInlinedTimerTaskClosure45x1.cancel()
            fragment.activity?.runOnUiThread {
                fragment.checkBookingStatus(data)
            }
        }
    }

}
