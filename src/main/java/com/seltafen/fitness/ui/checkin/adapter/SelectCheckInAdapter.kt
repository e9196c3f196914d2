/*
 * Lists share-overlay cells: a header, date selections that report to the overlay listener, and
 * buttons that pass the clicked cell to onClick. It has no differ, so setData replaces the whole
 * list.
 */
package com.seltafen.fitness.ui.checkin.adapter

import com.seltafen.fitness.common.adapterDelegates.BaseButtonDelegate
import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.selectDateSelectionDelegate
import com.seltafen.fitness.ui.checkin.adapter.delegates.shareHeaderDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class SelectCheckInAdapter(
    listener: ShareOverlayListener,
    onClick: (cell: Cell) -> Unit
) : ListDelegationAdapter<List<Cell>>() {
    init {
        delegatesManager.addDelegate(shareHeaderDelegate())
            .addDelegate(selectDateSelectionDelegate(listener))
            .addDelegate(BaseButtonDelegate(onClick))
    }

    /**
     * Tells the host the clicked position and its overlay model.
     */
    interface ShareOverlayListener {
        fun onOverlayClick(position: Int, shareOverlayModel: ShareOverlayModel)
    }

    fun setData(cellList: List<Cell>) {
        items = cellList
        // Without a differ, the full refresh rebinds every row.
        notifyDataSetChanged()
    }
}
