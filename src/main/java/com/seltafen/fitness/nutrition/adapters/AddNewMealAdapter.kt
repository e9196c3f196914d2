/*
 * Builds the form's delegate chain around a wrapped copy of the caller's FormCellListener. The
 * wrapper intercepts only the keyboard's next action and forwards every other callback unchanged
 * through Kotlin delegation. items is a mutable copy of modelList, so later changes to the
 * caller's list do not reach the adapter.
 */
package com.seltafen.fitness.nutrition.adapters

import com.seltafen.fitness.common.adapterDelegates.BaseButtonDelegate
import com.seltafen.fitness.common.adapterDelegates.CellFormInputDelegate
import com.seltafen.fitness.common.adapterDelegates.CellFormInputSpinnerDelegate
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.nutrition.delegates.CustomMealHeaderDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The form of a custom food: name, serving fields and macros. The Save button and the keyboard's
 * action on the last input field save the form.
 */
class AddNewMealAdapter(
    modelList: List<Cell>,
    cellClickListener: CellClickListener,
    formCellListener: FormCellListener,
    onSave: () -> Unit
) : ListDelegationAdapter<MutableList<Cell>>() {

    interface CellClickListener {
        fun onItemClick(selectedText: String, cell: Cell, position: Int)
    }

    init {
        // With `by formCellListener`, every FormCellListener method except onKeyboardNextClicked
        // forwards to the caller's listener.
        val formListener = object : FormCellListener by formCellListener {
            override fun onKeyboardNextClicked(
                position: Int,
                cell: UserInputCell
            ) {
                // Example: with input cells at positions 2, 3 and 5, lastInput is 5. Next on 5
                // saves, and next on 3 is forwarded. With no input cell, lastInput is -1, so any
                // position saves.
                val lastInput = items.indexOfLast { it is UserInputCell }
                if (position >= lastInput) onSave() else formCellListener.onKeyboardNextClicked(position, cell)
            }
        }
        // The header offset delegate is typed for another item list and is cast unchecked to fit
        // this adapter.
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(headerOffsetDelegate() as AdapterDelegate<MutableList<Cell>>)
            .addDelegate(CustomMealHeaderDelegate())
            .addDelegate(CellFormInputSpinnerDelegate(cellClickListener::onItemClick, null, formListener))
            .addDelegate(CellFormInputDelegate(formListener))
            .addDelegate(BaseButtonDelegate { onSave() })
        items = modelList.toMutableList()
    }
}
