/*
 * Lists the cards of one horizontal dashboard rail through two card delegates. Callers pass the
 * column count, aspect ratio and cell list together to update, which sets up both delegates before
 * handing the list to the async differ.
 */
package com.seltafen.fitness.home.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.home.common.TextBelowImageDashCardDelegate
import com.seltafen.fitness.home.common.TextOnImageDashCardDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class DashboardRailAdapter(
    onCellSelectListener: OnCellSelectListener,
    diffCallback: DiffUtil.ItemCallback<Cell> = DashboardRailDiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    private val textOnImageDashCardDelegate: TextOnImageDashCardDelegate
    private val textBelowImageDashCardDelegate: TextBelowImageDashCardDelegate

    /**
     * The text-below-image delegate is registered first, so if both delegates accept a cell, the
     * manager picks that one.
     */
    init {
        textBelowImageDashCardDelegate = TextBelowImageDashCardDelegate(onCellSelectListener)
        delegatesManager.addDelegate(textBelowImageDashCardDelegate)
        textOnImageDashCardDelegate = TextOnImageDashCardDelegate(onCellSelectListener)
        delegatesManager.addDelegate(textOnImageDashCardDelegate)
    }

    fun update(cols: Float, aspect: Float, list: List<Cell>) {
        // A rail with exactly one cell switches the on-image card to full width, and a later list
        // of two or more cells clears it again. Cells the diff finds equal are not rebound, so new
        // sizes reach only views bound after this call.
        textOnImageDashCardDelegate.fullWidth = list.size == 1
        textOnImageDashCardDelegate.cols = cols
        textOnImageDashCardDelegate.aspect = aspect
        textBelowImageDashCardDelegate.cols = cols
        textBelowImageDashCardDelegate.aspect = aspect
        setItems(list)
    }

    class DashboardRailDiffCallback : DiffUtil.ItemCallback<Cell>() {

        override fun areItemsTheSame(oldItem: Cell, newItem: Cell) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell) = oldItem == newItem
    }
}
