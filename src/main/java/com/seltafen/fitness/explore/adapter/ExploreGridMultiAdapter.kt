/*
 * A RecyclerView adapter for a mixed list of cells that hands each item to the delegate that
 * claims it (titles, descriptions, quotes, skip, and three image layouts). The click listener and
 * isVerticalList flag go only to the skip and image delegates. The initial list is set once in
 * init, and updateItems later swaps the list.
 */
package com.seltafen.fitness.explore.adapter

import com.seltafen.fitness.explore.delegate.detailDescriptionDelegate
import com.seltafen.fitness.explore.delegate.detailTitleDelegate
import com.seltafen.fitness.explore.delegate.exploreImageDelegate
import com.seltafen.fitness.explore.delegate.exploreQuoteDelegate
import com.seltafen.fitness.explore.delegate.exploreTextBelowImageDelegate
import com.seltafen.fitness.explore.delegate.exploreTextOverImageDelegate
import com.seltafen.fitness.explore.delegate.skipDelegate
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ExploreGridMultiAdapter(
    modelList: List<ExploreItemCell>,
    listener: ExploreAdapter.ExploreCellClickListener,
    isVerticalList: Boolean = false
) :
    ListDelegationAdapter<List<Cell>>() {


    init {

        // AdapterDelegatesManager gives each delegate a view type in the order it is added, and
        // the first delegate that accepts an item handles it.
        delegatesManager.addDelegate(detailTitleDelegate())
            .addDelegate(detailDescriptionDelegate())
            .addDelegate(exploreQuoteDelegate())
            .addDelegate(skipDelegate(listener))
            .addDelegate(exploreTextOverImageDelegate(listener, isVerticalList))
            .addDelegate(exploreTextBelowImageDelegate(listener, isVerticalList))
            .addDelegate(exploreImageDelegate(listener, isVerticalList))
        // setItems only stores the list, which is enough before the adapter is attached.
        setItems(modelList)
    }

    fun updateItems(list: List<Cell>) {
        setItems(list)
        // Redraws every row with no diffing, because setItems alone does not notify.
        notifyDataSetChanged()
    }
}
