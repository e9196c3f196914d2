/*
 * Shows a save button row for SaveTracksCell items in a delegate-driven list. The holder titles
 * the button through keyToString with the saveTitle key and the save string resource. It routes
 * taps to the SaveListener given to the delegate and reflects the cell's stateDisabled flag.
 */
package com.seltafen.fitness.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemSaveTracksBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.cell.trackmeasurementcells.SaveTracksCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SaveTracksDelegate(val onSaveListener: SaveListener) :
    AbsListItemAdapterDelegate<SaveTracksCell, Cell, SaveTracksDelegate.SaveTracksHolder>() {
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int) =
        item is SaveTracksCell

    override fun onCreateViewHolder(parent: ViewGroup) =
        SaveTracksHolder(ItemSaveTracksBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
        item: SaveTracksCell,
        holder: SaveTracksHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class SaveTracksHolder(binding: ItemSaveTracksBinding) :
        AppHolder<ItemSaveTracksBinding, SaveTracksCell>(binding) {
        override fun ItemSaveTracksBinding.compose(item: SaveTracksCell) {
            // Taps reach the delegate's listener with no item data, so the listener itself must
            // know what to save.
            btnSave.setOnClickListener { onSaveListener.onSave() }
            btnSave.setTitle(
                root.context.keyToString(
                    "saveTitle",
                    R.string.save
                )
            )

            // Enabled state and alpha are both set on every bind, so a recycled holder never keeps
            // a previous item's look, and a disabled button is drawn at half opacity.
            btnSave.isEnabled = !item.stateDisabled
            btnSave.alpha = if (item.stateDisabled) 0.5f else 1f


        }

    }
}
