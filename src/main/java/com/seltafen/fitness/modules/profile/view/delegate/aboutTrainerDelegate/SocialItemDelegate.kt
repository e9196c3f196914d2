/*
 * Supplies the AdapterDelegates row for SocialItemCell items. It inflates the social item layout
 * and passes the optional click callback into each view holder. On bind, the holder shows the
 * title, toggles the bottom border and wires the row click.
 */
package com.seltafen.fitness.modules.profile.view.delegate.aboutTrainerDelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.aboutTrainerCell.SocialItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.SocialItemsBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SocialItemDelegate(private val clickListener: ((type: String) -> Unit)?) : AbsListItemAdapterDelegate<SocialItemCell, Cell, SocialItemDelegate.SocialItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SocialItemViewHolder {
        return SocialItemViewHolder(
            SocialItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SocialItemCell
    }

    override fun onBindViewHolder(
        item: SocialItemCell,
        holder: SocialItemViewHolder,
        payloads: MutableList<Any>
    ) {
        return holder.bind(item)
    }

    /**
     * Nested rather than inner, so the callback arrives through the constructor. With a null
     * callback, taps on the row do nothing.
     */
    class SocialItemViewHolder(
        binding: SocialItemsBinding,
        private val clickListener: ((type: String) -> Unit)? = null
    ) : AppHolder<SocialItemsBinding, SocialItemCell>(binding) {

        override fun SocialItemsBinding.compose(item: SocialItemCell) {
            val binding = this
            binding.tvKey.text = item.title
            // Both branches set visibility, so a recycled row never keeps the previous cell's
            // border state.
            if (item.border) binding.bottomBorder.root.visibility = View.VISIBLE else binding.bottomBorder.root.visibility = View.GONE
            binding.root.setOnClickListener {
                // Passes the cell's socialLink as the callback's string argument.
                clickListener?.invoke(item.socialLink)
            }
        }
    }
}
