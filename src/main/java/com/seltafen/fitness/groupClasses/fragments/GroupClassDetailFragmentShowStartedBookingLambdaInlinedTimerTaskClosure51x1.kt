/*
 * Timer task that, on its first tick after completedCal, cancels itself. It then runs the
 * fragment's booking status check on the UI thread, skipping the check when no activity is
 * attached.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.repository.data.Booking
import java.util.Calendar
import java.util.TimerTask

class GroupClassDetailFragmentShowStartedBookingLambdaInlinedTimerTaskClosure51x1(
    private val completedCal: Calendar,
    private val fragment: GroupClassDetailFragment,
    private val data: Booking,
) : TimerTask() {
    override fun run() {
        if (Calendar.getInstance().after(completedCal)) {
            this@GroupClassDetailFragmentShowStartedBookingLambdaInlinedTimerTaskClosure51x1.cancel()
            fragment.activity?.runOnUiThread {
                fragment.checkBookingStatus(data)
            }
        }
    }
}
