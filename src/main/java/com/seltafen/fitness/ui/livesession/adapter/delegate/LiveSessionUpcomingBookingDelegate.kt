/*
 * Renders one upcoming live-session booking card in a list built from adapter delegates. The
 * delegate claims every Cell that is a LiveSessionUpcomingBookingCell, inflates the card layout
 * and hands binding to its nested view holder. The holder parses the booking's date and time
 * strings and merges the time of day into the date. It then writes the day, the month and weekday,
 * the 12-hour time and the AM/PM marker into the view binding. Cancel and reschedule taps go to
 * the listener passed to the delegate, together with the bound cell.
 */
package com.seltafen.fitness.ui.livesession.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemLiveSessionUpcomingBinding
import com.seltafen.fitness.modules.home.cell.LiveSessionUpcomingBookingCell
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.getScreenHeight
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.livesession.adapter.LiveSessionUpcomingAdapter
import com.seltafen.repository.data.BookingStatus
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import java.util.Calendar
import java.util.Locale

class LiveSessionUpcomingBookingDelegate(
    private val listener: LiveSessionUpcomingAdapter.LiveSessionUpcomingListener
) : AbsListItemAdapterDelegate<LiveSessionUpcomingBookingCell, Cell, LiveSessionUpcomingBookingDelegate.LiveSessionUpcomingBookingDelegateViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): LiveSessionUpcomingBookingDelegateViewHolder {
        return LiveSessionUpcomingBookingDelegateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_session_upcoming, parent, false)
        )
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Matching is by runtime type only; the list and the position play no part.
        return item is LiveSessionUpcomingBookingCell
    }

    override fun onBindViewHolder(
        item: LiveSessionUpcomingBookingCell,
        holderUpcoming: LiveSessionUpcomingBookingDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind redraws the whole card.
        holderUpcoming.bind(item, listener)
    }

    class LiveSessionUpcomingBookingDelegateViewHolder(
        itemView: View,
        private val itemLiveSessionUpcomingBinding: ItemLiveSessionUpcomingBinding = ItemLiveSessionUpcomingBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(
        itemView
    ) {
        fun bind(
            item: LiveSessionUpcomingBookingCell,
            listener: LiveSessionUpcomingAdapter.LiveSessionUpcomingListener
        ) {
            // Each card fills half of the screen height
            val cardHeight = getScreenHeight() / 2
            val slotDate = Calendar.getInstance().apply {
                // Only the calendar date matters here; hour and minute are overwritten below from
                // the separate time string.
                time = DateHelper.getDate(item.date, "yyyy-MM-dd")
            }

            with(itemLiveSessionUpcomingBinding) {
                // This mutates the existing layout params, which relies on inflate having been
                // given the parent.
                root.layoutParams.height = cardHeight

                tvDate.text = slotDate.get(Calendar.DAY_OF_MONTH).toString()
                // This gives the short month and weekday names in the device locale, joined by ",
                // ". If the month name is null, the whole text becomes null.
                tvMonth.text =
                    slotDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())?.plus(", ")
                        ?.plus(slotDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()))

                val slotTime = Calendar.getInstance().apply {
                    // For example, "14:30" yields hour 14 and minute 30; the date part of slotTime
                    // is discarded.
                    time = DateHelper.getDate(item.time, "HH:mm")
                }

                // The CalendarExtension scope provides setField, which copies only the hour and
                // minute, so slotDate keeps its own day.
                with(CalendarExtension) {
                    slotDate.setField(
                        Calendar.HOUR_OF_DAY,
                        slotTime.get(Calendar.HOUR_OF_DAY)
                    )
                    slotDate.setField(
                        Calendar.MINUTE,
                        slotTime.get(Calendar.MINUTE)
                    )
                }

                // With the 14:30 example, "hh:mm" gives "02:30" and "a" gives the locale's PM
                // marker.
                tvTime.text = DateHelper.parseDate(slotDate.time, "hh:mm")
                tvAmPm.text = DateHelper.parseDate(slotDate.time, "a")

                // Listeners are reassigned on every bind so that a recycled holder reports its
                // current item, not an earlier one.
                btnCancelBooking.setOnClickListener {
                    listener.onCancelClicked(item)
                }

                btnRescheduleBooking.setOnClickListener {
                    listener.onRescheduleClicked(item)
                }
            }
        }

        private fun getBookingStatus(item: LiveSessionUpcomingBookingCell): BookingStatus {
            // This maps the raw status string to the enum; any unrecognised value falls through to
            // MISSED.
            return when (item.status) {
                BookingStatus.BOOKED.value -> {
                    BookingStatus.BOOKED
                }
                BookingStatus.CANCELLED.value -> {
                    BookingStatus.CANCELLED
                }
                BookingStatus.MISSED.value -> {
                    BookingStatus.MISSED
                }
                else -> {
                    BookingStatus.MISSED
                }
            }
        }
    }
}
