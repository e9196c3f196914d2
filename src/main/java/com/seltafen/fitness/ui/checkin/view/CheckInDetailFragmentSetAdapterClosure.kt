package com.seltafen.fitness.ui.checkin.view

import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.FragmentCheckinDetailsBinding
import com.seltafen.fitness.modules.checkin.delegate.CheckInDetailCell
import com.seltafen.fitness.support.helper.DateHelper

/**
 * RecyclerView scroll listener that reacts when the check-in list is scrolled to its end.
 */
class CheckInDetailFragmentSetAdapterClosure internal constructor(
    private val binding: FragmentCheckinDetailsBinding,
    private val fragment: CheckInDetailFragment
) : RecyclerView.OnScrollListener() {

    /**
     * The list is treated as at its end only when it can no longer scroll down and scrolling has
     * come to rest, so this check does not fire on every scroll frame.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Detect when user reaches the bottom of the list and stops scrolling
        if (!binding.rvCheckIn.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Take the last item of the list
            val lastItem = fragment.checkInAdapter.items.lastOrNull()

            // Other cell types at the end of the list, or an empty list, skip the date step. The
            // formatted date is not stored or passed on.
            if (lastItem is CheckInDetailCell) {
                // Format the date
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "yyyyMMdd",
                    lastItem.checkInDetail.date
                )
            }
        }
    }
}
