/*
 * Shows comparison cells through a header delegate and a card delegate, and hands the click
 * listener to the card delegate. The listener's callback takes a ComparisonValueModel. The list
 * starts empty, so the adapter can count zero items before the first setData.
 */
package com.seltafen.fitness.ui.checkin.adapter

import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.checkInComparisonHeaderDelegate
import com.seltafen.fitness.ui.checkin.adapter.delegates.comparisonCardDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The measurement cards of a comparison of two check-ins, under their header.
 */
class ComparisonMeasurementAdapter(clickListener: CellClickListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        items = arrayListOf()
        delegatesManager
            .addDelegate(checkInComparisonHeaderDelegate())
            .addDelegate(comparisonCardDelegate(clickListener))
    }

    /**
     * Swaps in the whole list, and every row is rebound.
     */
    fun setData(cellList: List<Cell>) {
        items = cellList
        notifyDataSetChanged()
    }

    interface CellClickListener {
        fun onCellClick(comparisonModel: ComparisonValueModel)
    }
}
