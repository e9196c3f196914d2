/*
 * Builds the settings list from plain display cells, a notification switch, a unit-system row and
 * separators. Switch flips reach CellListener.onNotificationSwitchStateChanged with the new
 * Boolean. Unit-system row clicks reach onItemClicked with the tapped cell. Both listener methods
 * must be implemented even if a screen shows only one kind of row.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.common.adapterDelegates.CellListDisplayDelegate
import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.modules.profile.view.delegate.usersettings.SettingUnitSystemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.SwitchCellDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ProfileSettingAdapter(
    modelList: List<Cell>,
    cellListener: CellListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(CellListDisplayDelegate())
            .addDelegate(SwitchCellDelegate(cellListener::onNotificationSwitchStateChanged))
            .addDelegate(
                SettingUnitSystemDelegate(cellListener::onItemClicked)
            )
            .addDelegate(SeparatorDelegate())
        // The list is fixed at construction. No method here replaces it or notifies the view
        // afterwards.
        items = modelList
    }

    interface CellListener {
        fun onItemClicked(cell: Cell)
        fun onNotificationSwitchStateChanged(selectedState: Boolean)
    }
}
