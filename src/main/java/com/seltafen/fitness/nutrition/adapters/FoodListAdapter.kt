/*
 * Three delegates draw food rows, the separators and the search button, each taking its listener
 * directly from the constructor. showImages reaches only the food row delegate. update swaps the
 * list whole.
 */
package com.seltafen.fitness.nutrition.adapters

import com.seltafen.fitness.nutrition.delegates.FoodItemDelegate
import com.seltafen.fitness.nutrition.delegates.OrSeparatorDelegate
import com.seltafen.fitness.nutrition.delegates.SearchButtonDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * A list of foods with the separators between them and the server-search button; recipe lists
 * (browse recipes) show the food images.
 */
class FoodListAdapter(
    onCellActionListener: OnCellActionListener,
    addRemoveMealListener: AddRemoveMealListener,
    onSearchListener: OnCellSelectListener,
    showImages: Boolean = false
) : ListDelegationAdapter<List<Cell>>() {

    /**
     * Adds a long-press callback to the plain select callback.
     */
    interface OnCellActionListener : OnCellSelectListener {
        fun onCellLongPress(cell: Cell)
    }

    /**
     * Plus and minus actions of a food row, each receiving the row's cell.
     */
    interface AddRemoveMealListener {
        fun onItemAdded(cell: Cell)
        fun onItemRemoved(cell: Cell)
    }

    init {
        delegatesManager.apply {
            addDelegate(FoodItemDelegate(onCellActionListener, addRemoveMealListener, showImages))
            addDelegate(OrSeparatorDelegate())
            addDelegate(SearchButtonDelegate(onSearchListener))
        }
    }

    fun update(cells: List<Cell>) {
        setItems(cells)
        // Redraws every row, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }
}
