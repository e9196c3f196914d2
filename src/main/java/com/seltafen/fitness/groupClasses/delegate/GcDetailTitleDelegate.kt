/*
 * Builds a list adapter delegate that shows each GcDetailTitleCell in a Cell list as one styled
 * title line. The matcher lambda picks out the items it handles, and the bind block restyles the
 * view each time an item is bound to it.
 */
package com.seltafen.fitness.groupClasses.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemGcDetailTitleBinding
import com.seltafen.fitness.modules.groupClasses.GcDetailTitleCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun detailTitleDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return adapterDelegateLayoutContainer<GcDetailTitleCell, Cell>(R.layout.item_gc_detail_title, { item, items, _ ->
        (item is GcDetailTitleCell).also { itemCount = items.size }
    }) {
        // The binding is made once per view holder, while bind runs again for every item put into
        // that holder, so all styling lives inside bind.
        val binding = ItemGcDetailTitleBinding.bind(itemView)
        bind {
            // Surrounding whitespace is trimmed, and a null text stays null through the safe call.
            binding.tvTitle.setContent(TextContent(
                content = item.text?.trim(),
                font = Appearance.detail.title.font,
                color = Colors.fg.primary,
            ))
        }
    }
}
