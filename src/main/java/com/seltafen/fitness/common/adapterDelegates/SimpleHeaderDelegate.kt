/*
 * Renders SimpleHeaderCell items in an AdapterDelegates-based RecyclerView list: isForViewType
 * claims that cell type, onCreateViewHolder inflates ItemSimpleHeaderBinding, and onBindViewHolder
 * passes the cell and the delegate's listener to SimpleHeaderViewHolder.bind. Binding ties the
 * visibility of the title, subtitle, call-to-action and separator to the cell's fields, styles
 * each text from the theme, and tints the call-to-action with highlightColor. Only a tap on the
 * call-to-action reaches the FormCellListener.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemSimpleHeaderBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderCell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * highlightColor colors the call-to-action text and tints its icon, ctaIcon is a drawable resource
 * id shown at the start of that text, and a null clickListener makes taps do nothing.
 */
class SimpleHeaderDelegate(
    private val highlightColor: Int,
    private val clickListener: FormCellListener?,
    private val ctaIcon: Int? = null
) :
    AbsListItemAdapterDelegate<SimpleHeaderCell, Cell, SimpleHeaderDelegate.SimpleHeaderViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SimpleHeaderCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): SimpleHeaderViewHolder {
        return SimpleHeaderViewHolder(
            ItemSimpleHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: SimpleHeaderCell,
        holder: SimpleHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item, clickListener)
    }

    /**
     * Declared inner so that bind can read the delegate's ctaIcon and highlightColor.
     */
    inner class SimpleHeaderViewHolder(val binding: ItemSimpleHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: SimpleHeaderCell,
            clickListener: FormCellListener?
        ) {
            binding.apply {
                // Each visibility call runs on every bind because a recycled holder still shows
                // the previous cell; a null or empty string counts as absent.
                Visibility(!item.title.isNullOrEmpty(), tvHeaderTitle)
                Visibility(!item.subTitle.isNullOrEmpty(), tvHeaderSubTitle)
                Visibility(!item.ctaText.isNullOrEmpty(), tvHeaderCTA)
                Visibility(item.showSeparator, separatorView)
                separatorView.setBackgroundColor(Colors.strokes.regular)
                // A null ctaIcon becomes resource id 0, which clears the start drawable so an old
                // icon is not kept; tinting must come after this call, and the loop skips the null
                // slots in compoundDrawables.
                tvHeaderCTA.setCompoundDrawablesWithIntrinsicBounds(ctaIcon ?: 0, 0, 0, 0)
                tvHeaderCTA.compoundDrawables.forEach {
                    it?.apply {
                        setTint(highlightColor)
                    }
                }

                tvHeaderTitle.setContent(
                    TextContent(
                        item.title,
                        font = Appearance.form.title,
                        color = Colors.fg.primary
                    )
                )
                tvHeaderSubTitle.setContent(
                    TextContent(
                        item.subTitle,
                        spec = Appearance.detail.body,
                        color = Colors.fg.gray
                    )
                )

                tvHeaderCTA.setContent(
                    TextContent(
                        item.ctaText,
                        font = Appearance.form.title,
                        color = highlightColor
                    )
                )

                tvHeaderCTA.setSafeOnClickListener {
                    // A missing key is sent as an empty string; adapterPosition is read at tap
                    // time, so it is RecyclerView.NO_POSITION if the item has been removed.
                    clickListener?.onItemClick(item.key ?: "", item, adapterPosition)
                }
            }

        }
    }
}
