/*
 * Adapter delegate that renders ExPickerHeaderCell items in a RecyclerView list of Cells. The
 * adapter routes header cells here through isForViewType. onCreateViewHolder inflates the header
 * layout, and onBindViewHolder passes the cell to the holder's bind. bind writes the exercise
 * name, then shows either a single duration or primary and secondary counts with their units,
 * depending on isPrimaryDuration.
 */
package com.seltafen.fitness.ui.workout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExPickerHeaderBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ExPickerHeaderDelegate : AbsListItemAdapterDelegate<ExPickerHeaderCell, Cell, ExPickerHeaderDelegate.CellViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CellViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ex_picker_header, parent, false)
        return CellViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean = item is ExPickerHeaderCell


    /**
     * Payloads are ignored, so every bind redraws the whole header.
     */
    override fun onBindViewHolder(item: ExPickerHeaderCell, holder: CellViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The binding is built once per holder from its item view and reused across binds.
     */
    class CellViewHolder(itemview: View,
                         private val itemExPickerHeaderBinding:ItemExPickerHeaderBinding = ItemExPickerHeaderBinding.bind(itemview)) : RecyclerView.ViewHolder(itemview) {
        fun bind(cell: ExPickerHeaderCell) {
            // Shows "--" when exWrap, its exDetail or the localized name is null.
            itemExPickerHeaderBinding.tvName.text = cell.exerciseCell.exWrap()?.exDetail?.getNameLocalized() ?: "--"

            // The count group and the duration view get opposite visibility flags, so only one
            // layout shows for a given cell.
            Visibility(!cell.exerciseCell.isPrimaryDuration(),itemExPickerHeaderBinding.primaryCount,itemExPickerHeaderBinding.primaryNotation,
                itemExPickerHeaderBinding.dot,itemExPickerHeaderBinding.secondaryCount,itemExPickerHeaderBinding.secondaryNotation)

            Visibility(cell.exerciseCell.isPrimaryDuration(),itemExPickerHeaderBinding.tvDuration)
            if(cell.exerciseCell.isPrimaryDuration()){
                // The duration comes from the header cell, not from the exercise cell.
                itemExPickerHeaderBinding.tvDuration.text = cell.duration.formatMinutesOfExercise()
            }else{
                itemExPickerHeaderBinding.primaryCount.text = cell.exerciseCell.primaryText()
                itemExPickerHeaderBinding.primaryNotation.text = cell.exerciseCell.primaryUnit(itemExPickerHeaderBinding.primaryNotation.context)

                val secondaryValue = cell.exerciseCell.secondaryValue()

                // An empty secondary value hides the dot and the secondary views, but their text
                // is still assigned below.
                Visibility(secondaryValue.isNotEmpty(),itemExPickerHeaderBinding.dot,itemExPickerHeaderBinding.secondaryCount,itemExPickerHeaderBinding.secondaryNotation)
                itemExPickerHeaderBinding.secondaryCount.text = secondaryValue
                itemExPickerHeaderBinding.secondaryNotation.text = cell.exerciseCell.secondaryUnit()
            }

        }
    }
}
