/*
 * Draws a BulletTextCell as a line of text beside a bullet icon. The view binding is inflated once
 * per holder and kept on it. Each bind sets the text with the body regular-heavy font in the
 * primary foreground colour and tints the bullet with the meal connector-dot colour. No click
 * handling is attached.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellBulletTextBinding
import com.seltafen.fitness.nutrition.BulletTextCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class BulletTextDelegate :
    AbsListItemAdapterDelegate<BulletTextCell, Cell, BulletTextDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val binding =
            CellBulletTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardAdapterViewHolder(binding)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is BulletTextCell
    }

    override fun onBindViewHolder(
        item: BulletTextCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder is a nested class, not an inner one, because it uses nothing from the delegate.
     */
    class CardAdapterViewHolder(val binding: CellBulletTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BulletTextCell) {
            with(binding) {
                tvTitle.setContent(
                    TextContent(
                        item.value,
                        Font.body.regularHeavy,
                        Colors.fg.primary
                    )
                )
                // imageTintList takes a ColorStateList, so valueOf wraps the single colour so that
                // it applies in every view state.
                ivBullet.imageTintList = ColorStateList.valueOf(Colors.connectorDot(tint = Colors.tints.meal))
            }
        }
    }
}
