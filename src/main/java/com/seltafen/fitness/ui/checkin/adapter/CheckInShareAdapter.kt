/*
 * Lists share-overlay cells through a header delegate and a selection delegate. The selection
 * delegate is handed the listener, whose callback takes a position and an overlay model.
 */
package com.seltafen.fitness.ui.checkin.adapter

import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.shareHeaderDelegate
import com.seltafen.fitness.ui.checkin.adapter.delegates.shareSelectionDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The overlay choices of the share screen (which figure to print on the shared image).
 */
class CheckInShareAdapter(listener: ShareOverlayListener) : ListDelegationAdapter<List<Cell>>() {

    init {
        items = arrayListOf()
        delegatesManager
            .addDelegate(shareHeaderDelegate())
            .addDelegate(shareSelectionDelegate(listener))
    }

    /**
     * Replaces the whole list and rebinds every row, because no per-item change is worked out.
     */
    fun setData(cellList: List<Cell>) {
        items = cellList
        notifyDataSetChanged()
    }

    interface ShareOverlayListener {
        fun onOverlayClick(position: Int, shareOverlayModel: ShareOverlayModel)
    }
}
