/*
 * Builds the adapter delegate for a schedule detail header row, matching only
 * ScheduleDetailHeaderCell items and setting the separator color and one styled title on each
 * bind.
 */
package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleDetailHeaderBinding
import com.seltafen.fitness.explore.cell.ScheduleDetailHeaderCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun scheduleWorkoutHeaderDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return adapterDelegateLayoutContainer<ScheduleDetailHeaderCell, Cell>(
        R.layout.item_schedule_detail_header,
        on = { item, items, _ ->
            itemCount = items.size
            item is ScheduleDetailHeaderCell
        }
    ) {
        val binding = ItemScheduleDetailHeaderBinding.bind(itemView)

        bind {
            binding.separator.setBackgroundColor(Colors.strokes.regular)
            // This default style is used when the cell's title is null or empty. The displayed
            // text always comes from item.text, and title only decides the font.
            var titleText = TextContent(
                item.text,
                Appearance.detail.sectionTitle,
                Colors.fg.primary
            )
            if (!item.title.isNullOrEmpty() && item.title != null) {
                // Only an explicit false keeps the section-title font, while true or null selects
                // the feature font. For example, title "Day 1" with showWText null renders
                // item.text in the feature font.
                if (item.showWText == false) {
                    titleText = TextContent(
                        item.text,
                        Appearance.detail.sectionTitle,
                        Colors.fg.primary
                    )
                } else {
                    titleText = TextContent(
                        item.text,
                        Appearance.detail.feature.font,
                        Colors.fg.primary
                    )
                }
            }
            binding.tvTitle.setContent(titleText)
        }
    }
}
