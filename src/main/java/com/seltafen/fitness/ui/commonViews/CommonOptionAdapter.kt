/*
 * Shows option cells in a RecyclerView through one delegate that passes taps to the given
 * listener; a null list leaves the adapter without items.
 */
package com.seltafen.fitness.ui.commonViews

import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class CommonOptionAdapter(
    commonOptionList: List<CommonOptionCell>?,
    itemClick: CommonOptionItemClick,
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(CommonOptionDelegate(itemClick))
        this.items = commonOptionList
    }

    interface CommonOptionItemClick {
        fun onItemClick(itemCell: CommonOptionCell)
    }
}
