package com.seltafen.fitness.ui.onboarding.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.onboarding.delegate.TileAddCellDelegate
import com.seltafen.fitness.ui.onboarding.delegate.TilesDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Answer tiles of a single or multi select step, with the optional "add your own" tile; the
 * caller's list is shown as is, so changes to it show after a notify.
 */
class TileAdapter(
    list: List<Cell>,
    itemButtonClick: ItemButtonClick,
    onTileItemEdited: OnTileItemEdited
) : ListDelegationAdapter<List<Cell>>() {

    private val tilesDelegate = TilesDelegate(
        itemButtonClick::onItemClick,
        onTileItemEdited::onItemEdited,
        itemButtonClick::onItemDelete,
        onTileItemEdited::onCurrentTileSelected
    )

    init {
        delegatesManager.addDelegate(tilesDelegate)
            .addDelegate(TileAddCellDelegate(itemButtonClick::onItemAdd, onTileItemEdited::onAddTextChanged))
        items = list
    }

    /**
     * Hands the titles the user added to the tiles delegate (they can be edited and deleted) and
     * redraws the list.
     */
    fun updateArray(array: ArrayList<String>) {
        tilesDelegate.getArrayData(array)
        notifyDataSetChanged()
    }

    interface ItemButtonClick {
        fun onItemClick(position: Int, isUserAdded: Boolean)
        fun onItemAdd(value: String)
        fun onItemDelete(pos: Int)
    }

    interface OnTileItemEdited {
        fun onItemEdited(value: String, pos: Int, oldValue: String)
        fun onAddTextChanged(value: String)
        fun onCurrentTileSelected(pos: Int)
    }
}
