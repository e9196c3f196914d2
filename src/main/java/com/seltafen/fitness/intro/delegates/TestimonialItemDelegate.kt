/*
 * Renders a testimonial row in a RecyclerView built from adapter delegates: the delegate claims
 * list cells of type TestimonialItemCell, inflates the item_testimonial layout and hands each bind
 * to its view holder. The holder fills in the quote text, an optional circular photo, the name,
 * and a second line that shows the user title when there is one and the handle otherwise. When a
 * handle exists, taps on the photo, the name and the second line all report the item to the
 * listener given to the delegate; without a handle those listeners are cleared, so a recycled row
 * keeps no old click target.
 */
package com.seltafen.fitness.intro.delegates

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTestimonialBinding
import com.seltafen.fitness.intro.TestimonialItemCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TestimonialItemDelegate(
    val onCellClickListener: OnCellClickListner,
) :
    AbsListItemAdapterDelegate<TestimonialItemCell, Cell, TestimonialItemDelegate.TestimonialItemViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TestimonialItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): TestimonialItemViewHolder {
        return TestimonialItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_testimonial,parent,false
            )
        )
    }

    /**
     * Payloads are ignored, so even a partial update rebinds every view of the row.
     */
    override fun onBindViewHolder(
        item: TestimonialItemCell,
        holder: TestimonialItemViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    /**
     * The holder is inner so that bind can reach onCellClickListener; the default argument creates
     * the binding once per holder from itemView, and every bind reuses it.
     */
    inner class TestimonialItemViewHolder(
        itemView: View,
        private val itemTestimonialBinding: ItemTestimonialBinding = ItemTestimonialBinding.bind(
            itemView
        ),
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TestimonialItemCell) {
            itemTestimonialBinding.root.setBackgroundColor(Colors.bg.card)
            itemTestimonialBinding.tvTestimonial.setContent(
                TextContent(
                    item.testimonial,
                    Font.body.mediumItalic,
                    Colors.fg.dark
                )
            )
            // The photo holder follows the url: a null or empty url hides it, and ivImage is made
            // visible and loaded only when a url exists.
            Visibility(
                !item.url.isNullOrEmpty(), itemTestimonialBinding.holderImage
            )
            if (!item.url.isNullOrEmpty()) {
                Visibility(
                    true, itemTestimonialBinding.holderImage, itemTestimonialBinding.ivImage
                )
                itemTestimonialBinding.ivImage.loadCircularImage(item.url)
            }

            Visibility(
                !item.name.isNullOrEmpty(), itemTestimonialBinding.tvUserName
            )

            itemTestimonialBinding.tvUserName.setContent(
                TextContent(item.name, Font.body.regularHeavy.font, Colors.fg.primary)
            )

            // Only the handle is underlined; a title is shown plain
            if (item.userTitle.isNullOrEmpty()) {
                itemTestimonialBinding.tvHandle.paintFlags =
                    itemTestimonialBinding.tvHandle.paintFlags or Paint.UNDERLINE_TEXT_FLAG;
            } else {
                // Clearing the flag is needed because a recycled holder keeps the underline from
                // an earlier row that showed a handle.
                itemTestimonialBinding.tvHandle.paintFlags =
                    itemTestimonialBinding.tvHandle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            // A title takes priority over the handle: with title Coach and handle runner1 the line
            // reads Coach without an underline, yet it still gets the icon and click listeners
            // below, because those depend only on the handle.
            itemTestimonialBinding.tvHandle.setContent(
                TextContent(if (item.userTitle.isNullOrEmpty()) item.handle else item.userTitle,
                    Font.body.info.font,
                    Colors.fg.gray)
            )

            Visibility(
                !item.userTitle.isNullOrEmpty() || !item.handle.isNullOrEmpty(),
                itemTestimonialBinding.tvHandle
            )

            // The else branch resets the icon and all three listeners; otherwise a holder that
            // once showed a handle would keep its icon and a click target for the old item.
            if (!item.handle.isNullOrEmpty()) {
                itemTestimonialBinding.tvHandle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_instagram_small, 0
                )
                itemTestimonialBinding.holderImage.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
                itemTestimonialBinding.tvUserName.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
                itemTestimonialBinding.tvHandle.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
            } else {
                itemTestimonialBinding.tvHandle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                itemTestimonialBinding.holderImage.setOnClickListener(null)
                itemTestimonialBinding.tvUserName.setOnClickListener(null)
                itemTestimonialBinding.tvHandle.setOnClickListener(null)
            }
        }
    }
}
