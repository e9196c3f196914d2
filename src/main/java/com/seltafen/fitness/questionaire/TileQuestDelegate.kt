/*
 * Draws each OptionCell in a mixed Cell list as a selectable tile, as one AdapterDelegates
 * delegate of a RecyclerView adapter. The view holder's bind reads the item's selection and
 * user-added flags and sets the text weight, card styling, selection stroke and delete icon from
 * them. Taps on the text views go to onCellClickListner, and taps on the delete icon go to
 * tileQuestListener. The delegate keeps no selection state of its own. It redraws whatever the
 * items hold.
 */
package com.seltafen.fitness.questionaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.TilesDelegateBinding
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.data.OptionCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TileQuestDelegate(
    val onCellClickListner: OnCellClickListner,
    val tileQuestListener: TileQuestAdapter.TileQuestListener
) : AbsListItemAdapterDelegate<OptionCell, Cell, TileQuestDelegate.CardAdapterViewHolder>() {

    /**
     * Only OptionCell items are claimed, which lets the base class hand onBindViewHolder an
     * OptionCell.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is OptionCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tiles_delegate,
                parent,
                false
            )
        )
    }

    /**
     * Payloads are ignored, so every bind, partial updates included, redraws the whole tile.
     */
    override fun onBindViewHolder(
        item: OptionCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(
        itemView: View,
        private val tilesDelegateBinding: TilesDelegateBinding = TilesDelegateBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every visible field and listener is set again on each bind, so a recycled holder keeps
         * nothing from its previous item.
         */
        fun bind(item: OptionCell) {

            tilesDelegateBinding.tvTile.setContent(
                TextContent(
                    item.option,
                    if (item.isSelected == true) Font.body.mediumHeavy else Font.body.medium,
                    Colors.fg.primary
                )
            )

            tilesDelegateBinding.etTile.setContent(
                TextContent(
                    null,
                    Font.body.mediumHeavy,
                    Colors.fg.primary
                )
            )

            tilesDelegateBinding.root.setCardBackgroundColor(Colors.bg.card)
            tilesDelegateBinding.root.setShadow(Shadows.small)

            setSelectedBackground(tilesDelegateBinding, item.isSelected == true)

            // The delete icon is visible only when isUserAdded is true. A null value hides it.
            Visibility(item.isUserAdded == true, tilesDelegateBinding.ivDelete)
            tilesDelegateBinding.ivDelete.setOnClickListener {
                tileQuestListener.onDelete(item)
            }
            tilesDelegateBinding.tvTile.setOnClickListener {
                onCellClickListner.onCellClick(item)
            }
            tilesDelegateBinding.etTile.setOnClickListener {
                onCellClickListner.onCellClick(item)
            }
        }

        private fun setSelectedBackground(holder: TilesDelegateBinding, isSelected: Boolean) {
            if (isSelected) {
                // When selected, the tile gets a 1.5dp stroke converted to pixels. In the else
                // branch, the width and colour are reset to 0 so that a recycled tile does not
                // keep a stroke from an earlier selected item.
                holder.root.strokeWidth = dpToPixels(1.5F)
                holder.root.strokeColor = Colors.toolbar
            } else {
                holder.root.strokeWidth = 0
                holder.root.strokeColor = 0
            }
        }

    }
}
