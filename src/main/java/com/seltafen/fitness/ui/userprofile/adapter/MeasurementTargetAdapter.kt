package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.profile.UserProfileInputDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * One input row per tracked measurement, holding its target; edits stay in the cells until save.
 */
class MeasurementTargetAdapter(
    modelList: List<Cell>,
    cellClickListener: CellClickListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(UserProfileInputDelegate(cellClickListener::onItemClick))
        items = modelList
    }

    interface CellClickListener {
        fun onItemClick(selectedText: String, cell: Cell, position: Int)
    }
}
