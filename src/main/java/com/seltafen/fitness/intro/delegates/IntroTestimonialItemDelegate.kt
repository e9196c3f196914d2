/*
 * Fills one testimonial card from a TestimonialItemCell: the quote text, an optional circular
 * image, a name, and a line that shows either a user title or a handle. onBindViewHolder first
 * fixes the card width, then calls the holder's bind, which styles the card and decides what each
 * field shows. A non-empty handle makes the image, name and handle line clickable. The card root
 * is clickable on every bind. All clicks pass the cell to the listener given to the constructor.
 */
package com.seltafen.fitness.intro.delegates

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroTestimonialBinding
import com.seltafen.fitness.intro.TestimonialItemCell
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroTestimonialItemDelegate(val onCellClickListener: OnCellClickListner) :
    AbsListItemAdapterDelegate<TestimonialItemCell, Cell, IntroTestimonialItemDelegate.IntroTestimonialItemHolder>() {

    /**
     * Matches on type alone.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TestimonialItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroTestimonialItemHolder {

        return IntroTestimonialItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_testimonial, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: TestimonialItemCell,
        holder: IntroTestimonialItemHolder,
        payloads: MutableList<Any>,
    ) {
        // Cards that don't fill the width take 85% of the screen width
        if (!item.fillWidth) {
            // toInt truncates: a 1080 px screen gives 918, and a 1081 px screen gives 918.85,
            // which becomes 918.
            var widthToSet = ((getScreenWidth() * .85).toInt())
            // This edits the layout params in place, which relies on them existing from inflating
            // against the parent.
            holder.itemView.layoutParams.width = widthToSet
        }

        // The width is set before bind so the card is sized before its content is filled.
        holder.bind(item)
    }

    inner class IntroTestimonialItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemIntroTestimonialBinding = ItemIntroTestimonialBinding.bind(itemView)

        fun bind(item: TestimonialItemCell) {

            // Shadow and background are applied again on every bind rather than once per holder.
            itemIntroTestimonialBinding.root.setShadow(Shadows.large)

            itemIntroTestimonialBinding.root.setCardBackgroundColor(Colors.bg.card)

            itemIntroTestimonialBinding.tvTestimonial.setContent(
                TextContent(
                    item.testimonial,
                    Font.body.regularItalic.spec(),
                    Colors.fg.dark
                ),
            )

            // This first call passes the url condition for holderImage alone.
            Visibility(
                !item.url.isNullOrEmpty(),
                itemIntroTestimonialBinding.holderImage
            )

            if (!item.url.isNullOrEmpty()) {
                // With a url present, holderImage and ivImage are both passed true before the
                // image loads.
                Visibility(
                    true,
                    itemIntroTestimonialBinding.holderImage,
                    itemIntroTestimonialBinding.ivImage
                )

                // The load is requested only for a non-empty url.
                itemIntroTestimonialBinding.ivImage.loadCircularImage(item.url)
            }

            // The name view's visibility depends on the name being non-empty, while its text below
            // is set even when empty.
            Visibility(
                !item.name.isNullOrEmpty(),
                itemIntroTestimonialBinding.tvUserName
            )

            itemIntroTestimonialBinding.tvUserName.setContent(
                TextContent(
                    item.name,
                    Font.body.regularHeavy.font,
                    Colors.fg.primary
                ),
            )

            // The underline is added only when the line shows the handle, that is, when the user
            // title is empty.
            if (item.userTitle.isNullOrEmpty()) {
                itemIntroTestimonialBinding.tvHandle.paintFlags =
                    itemIntroTestimonialBinding.tvHandle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            // The user title takes precedence: with both present, the title is shown; with a null
            // title, the handle is shown.
            itemIntroTestimonialBinding.tvHandle.setContent(
                TextContent(
                    if (!item.userTitle.isNullOrEmpty()) item.userTitle else item.handle,
                    Font.body.info.font,
                    Colors.fg.gray
                ),
            )

            // The line is shown when either the title or the handle is non-empty.
            Visibility(
                (!item.userTitle.isNullOrEmpty() || !item.handle.isNullOrEmpty()),
                itemIntroTestimonialBinding.tvHandle
            )

            if (!item.handle.isNullOrEmpty()) {

                // The third argument is the right-hand drawable, so the icon sits after the text.
                itemIntroTestimonialBinding.tvHandle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_instagram_small,
                    0
                )

                itemIntroTestimonialBinding.holderImage.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }

                itemIntroTestimonialBinding.tvUserName.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }

                itemIntroTestimonialBinding.tvHandle.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }

            } else {

                // With no handle, the icon and the three click handlers are cleared, so a recycled
                // card doesn't keep the previous cell's icon or clicks.
                itemIntroTestimonialBinding.tvHandle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                itemIntroTestimonialBinding.holderImage.setOnClickListener(null)
                itemIntroTestimonialBinding.tvUserName.setOnClickListener(null)
                itemIntroTestimonialBinding.tvHandle.setOnClickListener(null)

            }

            // This handler is set regardless of the handle, so the whole card always reports the
            // cell.
            itemIntroTestimonialBinding.root.setOnClickListener {
                onCellClickListener.onCellClick(item)
            }
        }
    }
}
