/*
 * Renders a quote cell in the explore list: the delegate accepts only ExploreQuoteCell items,
 * inflates the quote layout, and on each bind applies theme colors to the quote icon and
 * background before writing the quote text in the title font and primary foreground color.
 */
package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreQuoteBinding
import com.seltafen.fitness.explore.cell.ExploreQuoteCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun exploreQuoteDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return adapterDelegateLayoutContainer<ExploreQuoteCell, Cell>(
        R.layout.item_explore_quote,
        { item, items, _ ->
            itemCount = items.size
            // Matching is by type alone, so the AdapterDelegates manager sends every other Cell to
            // another delegate.
            item is ExploreQuoteCell
        }) {
        val binding = ItemExploreQuoteBinding.bind(itemView)

        bind {
            try {
                // An exception from either color call is caught, so the text below is still set.
                binding.ivQuote.imageTintList = ColorStateList.valueOf(Colors.primary)
                binding.layoutParent.setBackgroundColor(Colors.bgTint)
            } catch (e: Exception) {
            }

            binding.tvText.setContent(
                TextContent(
                    item.text,
                    Font.title.ih17,
                    Colors.fg.primary
                )
            )


        }
    }
}
