/*
 * Draws a TransformationItemCell as an image card with a title. isForViewType claims only
 * TransformationItemCell items and onCreateViewHolder inflates item_intro_transformation.
 * onBindViewHolder first resizes the holder when fillWidth is false, then calls bind, which rounds
 * the card corners, styles the title, loads the first picture or a placeholder, and sends clicks
 * to the listener passed to the delegate.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroTransformationBinding
import com.seltafen.fitness.intro.TransformationItemCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroTransformationItemDelegate(
    val onCellClickListener: OnCellClickListner
) : AbsListItemAdapterDelegate<TransformationItemCell, Cell, IntroTransformationItemDelegate.IntroTransformationItemHolder>(){

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TransformationItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroTransformationItemHolder {
        return IntroTransformationItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_transformation, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: TransformationItemCell,
        holder: IntroTransformationItemHolder,
        payloads: MutableList<Any>
    ) {
        // For example, a 1080 px wide screen gives 1080 × 0.85 = 918.0, and toInt truncates to 918
        // px for both the item width and the card height. When fillWidth is true this block is
        // skipped and the layout sizes are left as they stand.
        if (!item.fillWidth){
            // Square card sized to 85% of the screen width
            val widthPx = (getScreenWidth() * .85).toInt()
            holder.apply {
                itemView.layoutParams.width = widthPx
                itemIntroTransformationBinding.imageCard.layoutParams.height = widthPx
                itemIntroTransformationBinding.imageCard.cardElevation = 0f
            }
        }
        holder.bind(item)
    }


    /**
     * The binding is public, not private, because onBindViewHolder reaches imageCard through it.
     */
    inner class IntroTransformationItemHolder(
        itemView: View,
        val itemIntroTransformationBinding: ItemIntroTransformationBinding = ItemIntroTransformationBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TransformationItemCell) {
            with(itemIntroTransformationBinding){
                imageCard.apply {
                    cardElevation = 0f
                    // Shadows.large.corner is converted from dp to pixels; radius takes a Float.
                    radius = dpToPixels(Shadows.large.corner).toFloat()
                }

                tvTitle.setContent(
                    TextContent(
                        item.title,
                        Appearance.explore.itemTitle,
                        Colors.fg.primary
                    )
                )
                // Only the first picture is used. A null pics list, an empty list or a null url
                // all fall through to the run branch.
                item.pics?.firstOrNull()?.url?.let {
                    ivImage.loadImagePlaceHolder(
                        ViewUtils.optimizedImageUrl(it),
                        R.drawable.ic_placeholder_big
                    )
                }?:kotlin.run {
                    // Setting the placeholder explicitly matters on recycled holders, which would
                    // otherwise keep the previous cell's image.
                    ivImage.setImageResource(R.drawable.ic_placeholder_big)
                }

                // Reassigned on each bind so the click reports the currently bound cell.
                root.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
            }
        }

    }
}
