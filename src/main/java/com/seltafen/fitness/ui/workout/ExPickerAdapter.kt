package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The player's list of exercises and rests; a tap on an exercise or a rest row selects that cell.
 */
class ExPickerAdapter(
    onCellSelectListener: OnCellSelectListener,
    exPickerItemListener: ExPickerItemListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(ExPickerHeaderDelegate())
            .addDelegate(ExPickerItemDelegate(ExPickerAdapterClosure(onCellSelectListener), exPickerItemListener))
            .addDelegate(ExPickerRestDelegate(ExPickerAdapterClosure2(onCellSelectListener)))
        items = listOf()
    }

    /**
     * Replaces the whole list; cells that are null are left out.
     */
    fun setData(cells: List<Cell?>) {
        items = cells.filterNotNull()
        notifyDataSetChanged()
    }
}
