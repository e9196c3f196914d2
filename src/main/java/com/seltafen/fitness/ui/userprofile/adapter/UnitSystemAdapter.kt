/*
 * Drives the unit-system screen. A unit-system spinner reports the chosen text to onItemSelected.
 * Value spinners report a pair of strings together with their own UnitValueSpinnerCell to
 * onValueSelected. Display and separator cells carry no callbacks.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.common.adapterDelegates.CellListDisplayDelegate
import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.modules.profile.cell.unitsystem.UnitValueSpinnerCell
import com.seltafen.fitness.profile.delegates.UnitSystemSpinnerDelegate
import com.seltafen.fitness.profile.delegates.UnitValueSpinnerDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class UnitSystemAdapter(
    modelList: List<Cell>,
    cellListener: CellListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(CellListDisplayDelegate())
            .addDelegate(
                UnitValueSpinnerDelegate(
                    cellListener::onValueSelected
                )
            )
            .addDelegate(UnitSystemSpinnerDelegate(cellListener::onItemSelected))
            .addDelegate(SeparatorDelegate())
        items = modelList
    }

    /**
     * onValueSelected passes the cell back so the listener can tell which spinner changed when
     * several value spinners share this callback.
     */
    interface CellListener {
        fun onItemSelected(selectedText: String)
        fun onValueSelected(
            selectedText: Pair<String, String>,
            valueCell: UnitValueSpinnerCell
        )
    }
}
