/*
 * Renders a section spacer in the explore list for ExploreItemSpaceCell items. Each bind passes
 * the cell's flags, with the views they govern, to Visibility: drawAccent for the two side lines,
 * hasTopMargin for the top space, and whether the title is non-empty for the title view.
 */
package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreSpaceBinding
import com.seltafen.fitness.explore.cell.ExploreItemSpaceCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.PageStyle
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun exploreSpaceDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return adapterDelegateLayoutContainer<ExploreItemSpaceCell, Cell>(
        R.layout.item_explore_space,
        { item, items, _ ->
            itemCount = items.size
            item is ExploreItemSpaceCell
        }) {
        val binding = ItemExploreSpaceBinding.bind(itemView)
        bind {
            if (item.drawAccent) {
                Visibility(true, binding.spaceLineStart, binding.spaceLineEnd)
                // Both lines get the same accent color, set only on this branch; the false branch
                // leaves whatever color an earlier bind of a recycled view applied.
                binding.spaceLineStart.setBackgroundColor(PageStyle.spacerSectionAccentColor)
                binding.spaceLineEnd.setBackgroundColor(PageStyle.spacerSectionAccentColor)
            } else {
                Visibility(false, binding.spaceLineStart, binding.spaceLineEnd)
            }
            Visibility(item.hasTopMargin, binding.topSpace)
            binding.tvTitle.setContent(
                TextContent(
                    item.title,
                    PageStyle.homeSpacerTitleFont,
                    PageStyle.spacerSectionTitleColor
                )
            )
            // The title text is set even when it is empty, and only this check ties the title
            // view's visibility to its content; an empty title passes false.
            Visibility((item.title.isNotEmpty()), binding.tvTitle)
        }
    }
}
