/*
 * Timer task that, on its first tick after completedCal, cancels itself so it acts once. It then
 * has the fragment recheck the booking status on the UI thread.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.repository.data.Booking
import java.util.Calendar
import java.util.TimerTask

class GroupClassDetailFragmentShowCompletedBookingLambdaInlinedTimerTaskClosure54x1(
    private val completedCal: Calendar,
    private val fragment: GroupClassDetailFragment,
    private val data: Booking,
) : TimerTask() {
    override fun run() {
        if (Calendar.getInstance().after(completedCal)) {
            // The task is cancelled even when there is no activity, so the check is then skipped
            // for good.
            this@GroupClassDetailFragmentShowCompletedBookingLambdaInlinedTimerTaskClosure54x1.cancel()
            fragment.activity?.runOnUiThread {
                fragment.checkBookingStatus(data)
            }
        }
    }
}
