/*
 * Renders a transformation row: the delegate claims TransformationItemCell entries, inflates
 * item_transformation and passes each bind to its holder. The holder fills in the name, a
 * handle-or-title line, a title and a story, an optional circular photo, and a pager over the
 * item's pics whose tabs act as page dots. It first sets the visibility of each text view and of
 * the photo holder, then hides the user detail container only when all of them ended up gone. Each
 * bind installs a fresh pager adapter and replaces the holder's TabLayoutMediator, detaching the
 * one from the previous bind. Clicks depend on the handle, the same way as in the testimonial row.
 */
package com.seltafen.fitness.intro.delegates

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTransformationBinding
import com.seltafen.fitness.intro.TransformationItemCell
import com.seltafen.fitness.intro.adapters.TransformationPagerAdapter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.google.android.material.tabs.TabLayoutMediator
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * fragmentActivity is only passed on to the TransformationPagerAdapter that each bind creates;
 * onCellClickListener receives the row clicks.
 */
class TransformationItemDelegate(
    val onCellClickListener: OnCellClickListner,
    val fragmentActivity: FragmentActivity
) : AbsListItemAdapterDelegate<TransformationItemCell, Cell, TransformationItemDelegate.TransformationItemViewHolder>() {

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is TransformationItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): TransformationItemViewHolder {
        return TransformationItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_transformation,parent,false
            )
        )
    }

    /**
     * Payloads are ignored, so every update runs the full bind, which includes a new pager adapter
     * and a new mediator.
     */
    override fun onBindViewHolder(
        item: TransformationItemCell,
        holder: TransformationItemViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    inner class TransformationItemViewHolder(
        itemView: View,
        private val itemTransformationBinding: ItemTransformationBinding = ItemTransformationBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept per holder between binds so the mediator from the last bind can be detached before
         * a new one is built; it stays null until the first bind.
         */
        private var tabLayoutMediator: TabLayoutMediator? = null

        fun bind(item: TransformationItemCell) {
            itemTransformationBinding.root.setBackgroundColor(Colors.bg.card)
            Visibility(
                !item.userTitle.isNullOrEmpty() || !item.handle.isNullOrEmpty(),
                itemTransformationBinding.tvHandle)

            itemTransformationBinding.tvUserName.setContent(
                TextContent(
                    item.name,
                    Font.body.regularHeavy.font,
                    Colors.fg.primary
                )
            )

            // Only the handle is underlined; a title is shown plain
            if (item.userTitle.isNullOrEmpty()) {
                itemTransformationBinding.tvHandle.paintFlags =
                    itemTransformationBinding.tvHandle.paintFlags or Paint.UNDERLINE_TEXT_FLAG;
            } else {
                // Removing the flag matters for a recycled holder that underlined a handle in an
                // earlier bind.
                itemTransformationBinding.tvHandle.paintFlags =
                    itemTransformationBinding.tvHandle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }

            // As in the testimonial row, a non-empty userTitle is shown in place of the handle.
            itemTransformationBinding.tvHandle.setContent(
                TextContent(
                    text = if (item.userTitle.isNullOrEmpty()) item.handle else item.userTitle,
                    font = Font.body.info.font,
                    color = Colors.fg.gray
                )
            )

            itemTransformationBinding.tvTransformationTitle.setContent(
                TextContent(
                    item.title,
                    Font.title.ih17,
                    Colors.fg.primary
                )
            )

            itemTransformationBinding.tvTransformationSubtitle.setContent(
                TextContent(item.story, Font.body.regular, Colors.fg.dark)
            )


            Visibility(
                !item.userTitle.isNullOrEmpty() || !item.handle.isNullOrEmpty(),
                itemTransformationBinding.tvHandle
            )
            Visibility(
                !item.name.isNullOrEmpty(),
                itemTransformationBinding.tvUserName
            )
            Visibility(
                !item.title.isNullOrEmpty(),
                itemTransformationBinding.tvTransformationTitle
            )
            Visibility(
                !item.story.isNullOrEmpty(),
                itemTransformationBinding.tvTransformationSubtitle
            )
            Visibility(
                !item.url.isNullOrEmpty(),
                itemTransformationBinding.holderImage
            )

            // This check must come after the five visibility calls above, because it reads their
            // results: an item with pics but no name, handle, title, story or url hides the whole
            // container.
            if (itemTransformationBinding.tvHandle.isGone && itemTransformationBinding.holderImage.isGone
                && itemTransformationBinding.tvUserName.isGone && itemTransformationBinding.tvTransformationTitle.isGone
                && itemTransformationBinding.tvTransformationSubtitle.isGone
            ) {
                Visibility(
                    false, itemTransformationBinding.userDetailContainer
                )

            } else {
                Visibility(
                    true, itemTransformationBinding.userDetailContainer
                )
            }

            // ivImage is made visible and loaded only when a url exists; without a url, its holder
            // was already hidden above.
            if (!item.url.isNullOrEmpty()) {
                Visibility(
                    true, itemTransformationBinding.ivImage
                )
                itemTransformationBinding.ivImage.loadCircularImage(item.url)
            }

            // Each bind creates a new adapter from the item's pics, which may be null.
            itemTransformationBinding.pager.adapter =
                TransformationPagerAdapter(fragmentActivity, item.pics)
            // Tabs appear only when there is more than one picture: null pics count as 0 and a
            // single picture gives 1, and both leave the tabs hidden, while three pictures show
            // them.
            Visibility(
                (item.pics?.size ?: 0) > 1,
                itemTransformationBinding.tabLayout
            )
            // Tabs only act as page indicators, so they get no text
            tabLayoutMediator?.detach()
            // Attach must run only after the pager has its adapter, because
            // TabLayoutMediator.attach fails on a pager without one; the detach above keeps the
            // old mediator from still syncing this tab layout with the pager.
            tabLayoutMediator = TabLayoutMediator(
                itemTransformationBinding.tabLayout, itemTransformationBinding.pager
            ) { _, _ -> }.also { it.attach() }
            if (!item.handle.isNullOrEmpty()) {
                itemTransformationBinding.tvHandle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_instagram_small, 0
                )
                itemTransformationBinding.holderImage.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
                itemTransformationBinding.tvUserName.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
                itemTransformationBinding.tvHandle.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
            } else {
                // Resetting the icon and the listeners keeps a recycled holder from reporting a
                // click for the item it showed before.
                itemTransformationBinding.tvHandle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                itemTransformationBinding.holderImage.setOnClickListener(null)
                itemTransformationBinding.tvUserName.setOnClickListener(null)
                itemTransformationBinding.tvHandle.setOnClickListener(null)
            }
        }
    }
}
