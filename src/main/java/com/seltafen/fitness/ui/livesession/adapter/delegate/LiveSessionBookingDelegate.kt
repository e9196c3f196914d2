/*
 * Draws one booking in the session history list. It shows the day of month and short month name
 * from a yyyy-MM-dd date, the time string as given, the duration in minutes, and a coloured status
 * label. The raw status is matched against the value of each BookingStatus entry. Booked and
 * completed show in green, cancelled and missed in red, and any unmatched status is shown as
 * booked.
 */
package com.seltafen.fitness.ui.livesession.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemLiveSessionBookingBinding
import com.seltafen.fitness.modules.home.cell.LiveSessionBookingCell
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.livesession.adapter.LiveSessionHistoryAdapter
import com.seltafen.repository.data.BookingStatus
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Calendar
import java.util.Locale

class LiveSessionBookingDelegate(
    private val listener: LiveSessionHistoryAdapter.LiveSessionListener
) :
    AbsListItemAdapterDelegate<LiveSessionBookingCell, Cell, LiveSessionBookingDelegate.LiveSessionBookingDelegateViewHolder>() {

    /**
     * The holder is nested rather than inner, so it holds no reference to the delegate and gets
     * the listener only as a bind argument.
     */
    class LiveSessionBookingDelegateViewHolder(
        itemView: View,
        private val itemLiveSessionBookingBinding: ItemLiveSessionBookingBinding = ItemLiveSessionBookingBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: LiveSessionBookingCell, listener: LiveSessionHistoryAdapter.LiveSessionListener) {
            // A fresh Calendar in the default time zone is made per bind, so a parsed date never
            // carries over between rows.
            val cal = Calendar.getInstance()

            cal.time = DateHelper.getDate(item.date, "yyyy-MM-dd")
            // Calendar.DATE is the day of month, so the fifth shows as 5 with no leading zero.
            itemLiveSessionBookingBinding.tvDate.text = cal.get(Calendar.DATE).toString()
            // The short month name follows the device locale, for example Jan in English.
            itemLiveSessionBookingBinding.tvMonth.text =
                cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
            itemLiveSessionBookingBinding.tvTime.text = item.time
            // The duration is joined to a fixed unit, so 45 becomes "45 mins".
            itemLiveSessionBookingBinding.tvDuration.text = "${item.duration} mins"

            // Each branch sets both text and colour, so a recycled view never keeps the previous
            // row's status colour.
            when (getBookingStatus(item)) {
                BookingStatus.BOOKED -> {
                    itemLiveSessionBookingBinding.tvStatus.text = BookingStatus.BOOKED.displayValue
                    itemLiveSessionBookingBinding.tvStatus.setTextColor(
                        itemLiveSessionBookingBinding.root.context.resources.getColor(
                            com.seltafen.fitness.ui.R.color.green_main
                        )
                    )
                }
                BookingStatus.CANCELLED -> {
                    itemLiveSessionBookingBinding.tvStatus.text =
                        BookingStatus.CANCELLED.displayValue
                    itemLiveSessionBookingBinding.tvStatus.setTextColor(
                        itemLiveSessionBookingBinding.root.context.resources.getColor(
                            com.seltafen.fitness.ui.R.color.calendar_red
                        )
                    )
                }
                BookingStatus.COMPLETED -> {
                    itemLiveSessionBookingBinding.tvStatus.text =
                        BookingStatus.COMPLETED.displayValue
                    itemLiveSessionBookingBinding.tvStatus.setTextColor(
                        itemLiveSessionBookingBinding.root.context.resources.getColor(
                            com.seltafen.fitness.ui.R.color.green_main
                        )
                    )
                }
                BookingStatus.MISSED -> {
                    itemLiveSessionBookingBinding.tvStatus.text =
                        BookingStatus.MISSED.displayValue
                    itemLiveSessionBookingBinding.tvStatus.setTextColor(
                        itemLiveSessionBookingBinding.root.context.resources.getColor(
                            com.seltafen.fitness.ui.R.color.calendar_red
                        )
                    )
                }
                else -> Unit
            }
        }

        /**
         * The raw status is compared with each entry's value in order. A status equal to
         * CANCELLED.value yields CANCELLED, and any unknown status yields BOOKED, so the label is
         * never left unset.
         */
        private fun getBookingStatus(item: LiveSessionBookingCell): BookingStatus {
            return when (item.status) {
                BookingStatus.BOOKED.value -> BookingStatus.BOOKED
                BookingStatus.CANCELLED.value -> BookingStatus.CANCELLED
                BookingStatus.COMPLETED.value -> BookingStatus.COMPLETED
                BookingStatus.MISSED.value -> BookingStatus.MISSED
                else -> BookingStatus.BOOKED
            }
        }
    }

    /**
     * Only LiveSessionBookingCell items are claimed, so an adapter sharing this delegate can route
     * other cell types elsewhere.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is LiveSessionBookingCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): LiveSessionBookingDelegateViewHolder {
        return LiveSessionBookingDelegateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_session_booking, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: LiveSessionBookingCell,
        holder: LiveSessionBookingDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        // The holder does the binding itself and gets the listener on each call instead of storing
        // it.
        holder.bind(item, listener)
    }
}
