/*
 * Renders the edit profile form as a list of Cell items, and each item is drawn by whichever
 * registered delegate accepts it. The profile picture and text input delegates report clicks to
 * cellListener. The two spinner delegates report clicks to onSpinnerItemClick. setData replaces
 * the whole list and redraws every row.
 */
package com.seltafen.fitness.ui.userprofile.editProfile.adapter

import com.seltafen.fitness.common.adapterDelegates.CellFormInputSpinnerDelegate
import com.seltafen.fitness.profile.UserProfileInputDelegate
import com.seltafen.fitness.profile.delegates.HeightSpinnerDelegate
import com.seltafen.fitness.profile.delegates.ProfilePicDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class EditProfileAdapter(cellListener: CellClickListener, onSpinnerItemClick: CellClickListener) : ListDelegationAdapter<List<Cell>>() {

    interface CellClickListener {
        fun onCellItemClick(selectedText: String, cell: Cell, position: Int)
        fun onItemClick(cell: Cell)
    }

    /**
     * Kept in a field so that getDelegate returns the same instance that was registered with the
     * delegates manager.
     */
    private var profileDelegate: ProfilePicDelegate

    init {
        profileDelegate = ProfilePicDelegate(cellListener::onCellItemClick)
        delegatesManager.addDelegate(profileDelegate)
            .addDelegate(UserProfileInputDelegate(cellListener::onCellItemClick))
            .addDelegate(CellFormInputSpinnerDelegate(onSpinnerItemClick::onCellItemClick, onSpinnerItemClick::onItemClick))
            .addDelegate(HeightSpinnerDelegate(onSpinnerItemClick::onItemClick))
    }

    fun getDelegate() = profileDelegate
    /**
     * notifyDataSetChanged rebinds all rows without diffing, even if only one cell changed.
     */
    fun setData(modelList: List<Cell>) {
        items = modelList
        notifyDataSetChanged()
    }
}
