package com.seltafen.fitness.account

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Feedback channel rows and the cancel row; taps on both go to the one listener.
 */
class FeedbackChannelAdapter(onCellClickListner: OnCellClickListner) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(FeedbackChannelDelegate(onCellClickListner))
            .addDelegate(CancelDelegate(onCellClickListner))
        items = emptyList()
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
