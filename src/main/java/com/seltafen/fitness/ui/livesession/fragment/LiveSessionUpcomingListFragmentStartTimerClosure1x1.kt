/*
 * Refreshes each upcoming-session cell's status and countdown from the fragment's view model, then
 * removes sessions completed past their buffer and redraws the list; it reads the fragment's
 * adapter and view model, so both must be set when it runs.
 */
package com.seltafen.fitness.ui.livesession.fragment

import com.seltafen.fitness.groupClasses.adapter.UpcomingClassAdapter
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.ui.cell.Cell
import java.util.Calendar
import java.util.Date

internal class LiveSessionUpcomingListFragmentStartTimerClosure1x1(private val fragment: LiveSessionUpcomingListFragment) :
    Runnable {
    override fun run() {
        fragment.mAdapter?.items?.forEach { cell ->
            if (cell is AppointmentSessionDashCell) {
                // A cell whose booking id is missing from bookingList keeps its previous status
                // and timer.
                val bookSessionData =
                    fragment.viewModel.bookingList.firstOrNull { it.id == cell.bookingId }
                bookSessionData?.booking?.let {
                    cell.status = fragment.viewModel.getBookingStatus(it)
                    val dateCal = Calendar.getInstance()
                    dateCal.time = Date(cell.time)
                    // Seconds until the session starts: a start 90 s away gives 90, and a start
                    // already passed gives a negative value.
                    val timeDiff =
                        (dateCal.timeInMillis - Calendar.getInstance().timeInMillis) / 1000
                    cell.timerValue =
                        getMinuteSecond(timeDiff.toInt())
                }
            }
        }
        // Drop sessions that are completed past their buffer
        val newList =
            fragment.mAdapter?.items?.filter { cell -> (cell as? AppointmentSessionDashCell)?.status != AppointmentStatus.COMPLETED_WITH_BUFFER }
        // Cells that are not AppointmentSessionDashCell have a null status and so pass the filter;
        // the full redraw is needed because rows may have been removed.
        fragment.mAdapter?.setItems(newList)
        fragment.mAdapter?.notifyDataSetChanged()
    }
}
