/*
 * Renders a form of cells through four delegates, reporting spinner selections and button taps to
 * BodyFatCellListener and form input to FormCellListener. The list given to the constructor stays
 * the backing list, so a row can be found by key with getIndexOf and then cells can be inserted or
 * removed in place, with only the changed row notified.
 */
package com.seltafen.fitness.ui.onboarding.adapter

import com.seltafen.fitness.common.adapterDelegates.BaseButtonDelegate
import com.seltafen.fitness.common.adapterDelegates.CellFormInputSpinnerDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.onboarding.delegate.BodyFatCellInputDelegate
import com.seltafen.fitness.ui.onboarding.delegate.HeightSpinnerDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class BodyFatCalculatorAdapter constructor(
    modelList: List<Cell>,
    bodyFatCellListener: BodyFatCellListener,
    formCellListener: FormCellListener
) : ListDelegationAdapter<List<Cell>>() {

    interface BodyFatCellListener {
        fun onItemClick(selectedText: String, cell: Cell, position: Int)
        fun onButtonClicked(cell: Cell)
    }

    init {
        delegatesManager
            .addDelegate(
                CellFormInputSpinnerDelegate(
                    bodyFatCellListener::onItemClick,
                    null,
                    formCellListener
                )
            )
            .addDelegate(
                HeightSpinnerDelegate(
                    listenerBodyFat = bodyFatCellListener
                )
            )
            .addDelegate(BodyFatCellInputDelegate(clickListener = formCellListener))
            .addDelegate(BaseButtonDelegate(onClick = bodyFatCellListener::onButtonClicked))

        this.setItems(modelList)
    }

    /**
     * Get the index of the cell having key value
     */
    fun getIndexOf(key: String): Int {
        items.forEach { item ->
            if (item is UserInputCell && item.key.equals(key)) {
                return items.indexOf(item)
            }
        }
        // Reached only when no UserInputCell has the given key.
        return -1
    }

    fun addAtIndex(index: Int, cell: Cell) {
        (items as MutableList<Cell>).run {
            add(index, cell)
            notifyItemInserted(index)
        }
    }

    fun removeIndexOf(index: Int) {
        // Indexes at or beyond size are ignored: with 5 items, index 5 does nothing and index 4
        // removes the last row.
        if (items.size > index) {
            (items as MutableList<Cell>).run {
                removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}
