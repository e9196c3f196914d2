/*
 * Shows a list of day cells through one delegate that draws each day's selectable time chips, and
 * passes a chosen time slot to the listener given at construction.
 */
package com.seltafen.fitness.ui.livesession.adapter

import com.seltafen.fitness.modules.home.cell.BookSessionDayCell
import com.seltafen.fitness.modules.home.cell.BookSessionTimeCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.livesession.adapter.delegate.BookSessionDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class BookSessionAdapter(listener: BookSessionListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(BookSessionDelegate(listener))
    }

    fun setData(items: List<Cell>) {
        // Every cell is stamped with the list length before display, and each item must be a
        // BookSessionDayCell for the cast to succeed.
        items.forEach {  (it as BookSessionDayCell).size = items.size }
        this.setItems(items)
        notifyDataSetChanged()
    }

    interface BookSessionListener {
        fun onTimeSelected(selectedValue: BookSessionTimeCell)
    }
}
