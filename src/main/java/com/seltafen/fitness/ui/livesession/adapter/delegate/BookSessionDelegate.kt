/*
 * Draws one day of bookable session times: a heading with the formatted date and a group of chips,
 * one per time slot, each sized to a third of the screen width minus padding. Checking a chip
 * passes its time cell to the listener, and disabled slots produce disabled chips. While the
 * adapter asks which delegate handles each item, the delegate records the list size. The view
 * holder uses that count to show a trailing placeholder only under the last day.
 */
package com.seltafen.fitness.ui.livesession.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemBookLiveSessionBinding
import com.seltafen.fitness.modules.home.cell.BookSessionDayCell
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.livesession.adapter.BookSessionAdapter
import com.google.android.material.chip.Chip
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Calendar

class BookSessionDelegate(private val listener: BookSessionAdapter.BookSessionListener) :
    AbsListItemAdapterDelegate<BookSessionDayCell, Cell, BookSessionDelegate.BookSessionDelegateViewHolder>() {

    inner class BookSessionDelegateViewHolder(
        itemView: View,
        private val itemBookLiveSessionBinding: ItemBookLiveSessionBinding = ItemBookLiveSessionBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: BookSessionDayCell, listener: BookSessionAdapter.BookSessionListener) {

            val screenWidth =
                getScreenWidth() // Get the screen width in pixels

            // The day arrives as a yyyyMMdd string and is shown again as weekday, day, short month
            // and year.
            val date = DateHelper.getDate(item.date, "yyyyMMdd")
            itemBookLiveSessionBinding.tvWeekTitle.text =
                DateHelper.parseDate(date, "EEE, dd MMM yyyy")
            // Chips from the previous bind are cleared because holders are recycled between days.
            itemBookLiveSessionBinding.grpTime.removeAllViews()
            item.timeList.forEach {
                val card = (LayoutInflater.from(
                    itemBookLiveSessionBinding.root.context
                ).inflate(
                    R.layout.item_book_live_session_chip,
                    itemBookLiveSessionBinding.grpTime,
                    false
                ) as Chip).apply {
                    val totalSpaceInsideScreen =
                        itemBookLiveSessionBinding.root.context.dipToPixels(
                            itemBookLiveSessionBinding.root.context.resources.getDimension(
                                com.seltafen.fitness.ui.R.dimen.padding_25
                            )
                        ) // dip to px
                    // With a 1080 px screen and 75 px of padding, each chip is (1080 - 75) / 3 =
                    // 335 px wide, so three fit on a row. Integer division drops any remainder.
                    this.layoutParams.width = (screenWidth - (totalSpaceInsideScreen)) / 3
                    text = DateHelper.parseDate(it.date.time, "hh:mm aaa")
                    isEnabled = !it.isDisabled
                    // Only checking a chip reports a selection; unchecking is ignored.
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            listener.onTimeSelected(it)
                        }
                    }
                    // The chip id is the slot's index in timeList, found by equality. Equal time
                    // cells would therefore share the first matching index.
                    id = item.timeList.indexOf(it)
                }
                itemBookLiveSessionBinding.grpTime.addView(card)
            }

            // itemCount is set in isForViewType, so the placeholder appears only below the final
            // row of the current list.
            if (adapterPosition == itemCount - 1)
                itemBookLiveSessionBinding.fakePlaceholder.visibility = View.VISIBLE
            else
                itemBookLiveSessionBinding.fakePlaceholder.visibility = View.GONE
        }

        /**
         * Turns an HH:mm string into 12-hour text, for example 14:05 becomes 02:05 PM. Strings
         * without a colon come back unchanged, and unparsable hour or minute parts count as zero.
         */
        private fun getReadableTime(time: String): CharSequence {
            if (!time.contains(":")) return time
            val cal: Calendar = Calendar.getInstance()
            val timeSplit =
                time.split(":") // Split time string by ":" and get its hours and mins.
            with(CalendarExtension) {
                cal.setField(
                    Calendar.HOUR_OF_DAY,
                    timeSplit[0].toIntOrNull() ?: 0
                ).setField(
                    Calendar.MINUTE, timeSplit[1].toIntOrNull() ?: 0
                ) // Set hours and mins to calendar for next operations.
            }

            return DateHelper.parseDate(cal.time, "hh:mm aaa")
        }
    }

    /**
     * Every type lookup also stores the current list size, which bind later compares with
     * adapterPosition.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        itemCount = items.size
        return item is BookSessionDayCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): BookSessionDelegateViewHolder {
        return BookSessionDelegateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_book_live_session, parent, false)
        )
    }

    var itemCount = 0

    override fun onBindViewHolder(
        item: BookSessionDayCell,
        holder: BookSessionDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item, listener)
    }
}
