package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.common.adapterDelegates.BaseButtonDelegate
import com.seltafen.fitness.common.adapterDelegates.CellFormInputDelegate
import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.common.adapterDelegates.UserInputClickDelegate
import com.seltafen.fitness.common.adapterDelegates.UserInputSeparatorDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The measurement form of a check-in or a measurement entry: input rows go to the form listener,
 * taps on the date row and the save button to onCellClick.
 */
class ProgressFormAdapter(
    formCellListener: FormCellListener,
    onCellClick: (Cell) -> Unit = {}
) : ListDelegationAdapter<List<Cell>>() {

    init {
        items = arrayListOf()
        delegatesManager
            .addDelegate(CellFormInputDelegate(formCellListener))
            .addDelegate(UserInputClickDelegate(onCellClick))
            .addDelegate(SeparatorDelegate())
            .addDelegate(UserInputSeparatorDelegate())
            .addDelegate(BaseButtonDelegate(onCellClick))
    }

    fun setData(modelList: List<Cell>) {
        setItems(modelList)
        notifyDataSetChanged()
    }
}
