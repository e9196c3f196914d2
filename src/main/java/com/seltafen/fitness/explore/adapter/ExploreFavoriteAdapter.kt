package com.seltafen.fitness.explore.adapter

import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.explore.delegate.exploreFavoriteDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * A vertical list of explore items as rows (bookmarks and search results); isLockState tells the
 * rows whether the user's explore content is locked, so locked items show their lock.
 */
class ExploreFavoriteAdapter(
    listener: ExploreCellClickListener,
    isLockState: Boolean
) : ListDelegationAdapter<List<Cell>>() {

    interface ExploreCellClickListener {
        fun onItemClick(cell: ExploreFavoriteCell)
        fun onItemBookmarkClicked(exploreCell: ExploreFavoriteCell)
    }

    init {
        delegatesManager.addDelegate(exploreFavoriteDelegate(listener, isLockState))
        setItems(listOf())
    }

    fun updateItems(list: List<Cell>) {
        setItems(list)
        notifyDataSetChanged()
    }
}
