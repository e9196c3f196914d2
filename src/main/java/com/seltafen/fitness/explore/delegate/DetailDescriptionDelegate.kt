/*
 * Builds, through the adapterDelegates DSL, the delegate that shows a DetailDescriptionCell as one
 * trimmed block of text. The text view's margins are set on each bind: the top margin depends on
 * the adapter position and on the cell's allowTopMargin flag.
 */
package com.seltafen.fitness.explore.delegate

import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleDetailDescriptionBinding
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun detailDescriptionDelegate(): AdapterDelegate<List<Cell>> {
    // Captured by the lambdas below, so every holder made by this delegate shares it; each type
    // check stores the list's current size in it.
    var itemCount = 0
    return adapterDelegateLayoutContainer<DetailDescriptionCell, Cell>(
        R.layout.item_schedule_detail_description,
        on = { item, it, position ->
            itemCount = it.size
            item is DetailDescriptionCell
        }) {
            // The binding is made once for each view holder and reused on every later bind.
            val binding = ItemScheduleDetailDescriptionBinding.bind(itemView)
            bind {
                // Leading and trailing whitespace is trimmed, and a null text is passed through as
                // null.
                binding.tvText.setContent(
                    TextContent(
                        item.text?.trim(),
                        Appearance.detail.body, Colors.fg.dark
                    )
                )

                val edgeMargin = context.resources.getDimensionPixelSize(R.dimen.dimen_15)
                val tFirst = context.resources.getDimensionPixelSize(R.dimen.dimen_10)
                val tAllow = context.resources.getDimensionPixelSize(R.dimen.dimen_20)
                val tNone = context.resources.getDimensionPixelSize(R.dimen.dimen_5)
                (binding.tvText.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    edgeMargin, if (adapterPosition == 0) tFirst else
                        if (item.allowTopMargin) tAllow else tNone,
                    edgeMargin, edgeMargin
                )
            }
        }
}
