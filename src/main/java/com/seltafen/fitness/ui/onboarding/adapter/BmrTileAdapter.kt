/*
 * Shows a list of Bmr tile cells through a single delegate, and passes that delegate's item-click
 * and tile-selection callbacks on to an ItemButtonClick listener. The first list is set in init,
 * and later lists are set through updateArray.
 */
package com.seltafen.fitness.ui.onboarding.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.onboarding.delegate.BmrTilesDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class BmrTileAdapter(
    onBoardingDelegateList: List<Cell>,
    itemClick: ItemButtonClick
) : ListDelegationAdapter<List<Cell>>() {

    private val tileDelegate: BmrTilesDelegate

    interface ItemButtonClick {
        fun onItemClick(position: Int, isUserAdded: Boolean)
        fun onCurrentTileSelected(pos: Int)
    }

    init {
        tileDelegate = BmrTilesDelegate(
            itemClick::onItemClick,
            itemClick::onCurrentTileSelected,
        )
        delegatesManager.addDelegate(tileDelegate)
        this.setItems(onBoardingDelegateList)
    }

    fun updateArray(arrayList: List<Cell>) {
        this.setItems(arrayList)
        // Every row is redrawn, because no per-item change is computed.
        notifyDataSetChanged()
    }
}
