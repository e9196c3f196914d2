/*
 * Shows a list of category cells drawn by one delegate that reports taps to the listener. setCells
 * replaces the whole list.
 */
package com.seltafen.fitness.nutrition.adapters

import com.seltafen.fitness.nutrition.CategoryPickCell
import com.seltafen.fitness.nutrition.delegates.CategoryPickerDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The meal categories to pick from; a tap goes to the listener.
 */
class CategoryPickerAdapter(onCellSelectListener: OnCellSelectListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(CategoryPickerDelegate(onCellSelectListener))
    }

    fun setCells(cells: List<CategoryPickCell>) {
        setItems(cells)
        // There is no diffing, so every row rebinds on each call.
        notifyDataSetChanged()
    }
}
