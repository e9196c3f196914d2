/*
 * Renders a program card in the intro list, showing an image, a title, a duration and a subtitle,
 * and reports taps through onProgramSelected. Sizing happens in onBindViewHolder before the
 * holder's bind method applies content and colors. Cells that do not fill the width become cards
 * 85% of the screen wide with the image height tied to that width, so a row of them can show part
 * of the next card.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroProgramBinding
import com.seltafen.fitness.intro.IntroProgramsItemCell
import com.seltafen.fitness.intro.adapters.IntroAdapter
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

class IntroProgramItemDelegate(val onCellClickListener: IntroAdapter.OnIntroProgramsListener) :
    AbsListItemAdapterDelegate<IntroProgramsItemCell, Cell, IntroProgramItemDelegate.IntroProgramItemViewHolder>() {

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is IntroProgramsItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroProgramItemViewHolder {
        return IntroProgramItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_program, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: IntroProgramsItemCell, holder: IntroProgramItemViewHolder, payloads: MutableList<Any>
    ) {
        // When the card is not full width it is sized from the screen width, and the image height
        // keeps a 1.6 to 1 ratio. Example: a 1080 px wide screen gives 918 px for the card and 918
        // / 1.6 = 573.75, rounded to 574 px, for the image.
        if (!item.fillWidth) {
            val newWidth = (getScreenWidth() * 0.85).toInt()
            holder.itemView.layoutParams.width = newWidth
            holder.itemIntroProgramBinding.ivProgramImage.layoutParams.height =
                (newWidth / 1.6).roundToInt()
            (holder.itemView as CardView).cardElevation = 8f
        }
        holder.bind(item)
    }

    /**
     * The binding is public, not private, because onBindViewHolder resizes the program image
     * through it before bind runs.
     */
    inner class IntroProgramItemViewHolder(
        itemView: View,
        val itemIntroProgramBinding: ItemIntroProgramBinding = ItemIntroProgramBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: IntroProgramsItemCell) {
            with(itemIntroProgramBinding) {
                root.setShadow(Shadows.large)
                root.setCardBackgroundColor(Colors.bg.card)
                // An image is loaded only when a URL exists, and the URL first passes through
                // ViewUtils.optimizedImageUrl; the big placeholder is given to the loader together
                // with that URL.
                item.imageUrl?.let {
                    ivProgramImage.loadImagePlaceHolder(
                        ViewUtils.optimizedImageUrl(it), R.drawable.ic_placeholder_big
                    )
                }
                // The title and duration take their colors from the dark theme style, while the
                // subtitle uses the fixed dark foreground color.
                tvTitle.setContent(
                    TextContent(
                        item.title,
                        Appearance.explore.itemTitleLarge,
                        Colors.fg.primary(Theme.Style.Dark)
                    )
                )
                tvDuration.setContent(
                    TextContent(
                        item.duration,
                        Appearance.explore.itemDescription,
                        Colors.fg.primaryOpacity2(Theme.Style.Dark)
                    )
                )
                tvSubTitle.setContent(
                    TextContent(
                        item.subtitle, Font.body.regular, Colors.fg.dark
                    )
                )
                // The listener is replaced on each bind, so the selected program is always the
                // cell currently bound to this view.
                root.setOnClickListener {
                    onCellClickListener.onProgramSelected(item)
                }
            }
        }
    }
}
