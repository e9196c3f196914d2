/*
 * Renders IntroAboutMeCell entries in a RecyclerView list of Cell items with the
 * item_intro_about_me layout. isForViewType matches cells by type, onCreateViewHolder inflates the
 * row, and onBindViewHolder passes the cell to the holder's bind. bind applies a large shadow and
 * takes its text and tint colors explicitly for Theme.Style.Dark. It then shows the cell's pic
 * through an optimized url with a small placeholder and sends taps on the whole card to the
 * injected listener.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroAboutMeBinding
import com.seltafen.fitness.intro.IntroAboutMeCell
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroAboutMeDelegate(
    val onCellClickListener: OnCellClickListner,
) :
    AbsListItemAdapterDelegate<IntroAboutMeCell, Cell, IntroAboutMeDelegate.IntroAboutViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is IntroAboutMeCell
    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): IntroAboutViewHolder {
        return IntroAboutViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_intro_about_me, parent, false)
        )
    }

    /**
     * payloads are not used, so every update runs the full bind.
     */
    override fun onBindViewHolder(
        item: IntroAboutMeCell,
        holder: IntroAboutViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    /**
     * Declared inner so the click lambda can reach the delegate's onCellClickListener; the binding
     * is created from itemView by default.
     */
    inner class IntroAboutViewHolder(
        itemView: View,
        private val itemIntroAboutMeBinding: ItemIntroAboutMeBinding = ItemIntroAboutMeBinding.bind(itemView),
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: IntroAboutMeCell) {
            with(itemIntroAboutMeBinding) {

                // Shadow, colors and arrow tint are applied again on every bind rather than once
                // when the holder is created.
                root.setShadow(Shadows.large)
                // Every color here is requested for Theme.Style.Dark explicitly, so these texts
                // use the dark-style palette whatever theme is active.
                tvTitle.setContent(
                    TextContent(
                        item.name,
                        Appearance.explore.itemTitleLarge,
                        Colors.fg.primary(Theme.Style.Dark)
                    )
                )
                tvSubTitle.setContent(
                    TextContent(
                        item.subTitle,
                        Appearance.explore.itemDescription,
                        Colors.fg.primaryOpacity2(Theme.Style.Dark)
                    )
                )
                tvNextArrow.setColorFilter(Colors.fg.primaryOpacity3(Theme.Style.Dark))

                // A non-null pic passes true with ivImage and loads the optimized url, falling
                // back to the small placeholder drawable. A null pic passes false with ivImage
                // instead. Both branches run on every bind, so a recycled holder never keeps the
                // previous row's image state.
                item.pic?.let {
                    Visibility(true, ivImage)
                    ivImage.loadImagePlaceHolder(
                        ViewUtils.optimizedImageUrl(it),
                        R.drawable.ic_placeholder_small
                    )
                } ?: Visibility(false, ivImage)

                // The listener is set on each bind so that taps report the cell bound now, not one
                // from before the holder was recycled.
                itemIntroAboutMeBinding.root.setOnClickListener({
                    onCellClickListener.onCellClick(
                        item
                    )
                })

            }
        }

    }
}
