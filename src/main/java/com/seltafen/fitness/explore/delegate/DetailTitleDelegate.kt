package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleDetailTitleBinding
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

/**
 * Builds the delegate for the title row of an explore detail list (schedule, meal plan, collection);
 * a sub-title takes the smaller section title style.
 */
fun detailTitleDelegate(): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<DetailTitleCell, Cell>(R.layout.item_schedule_detail_title) {
        val binding = ItemScheduleDetailTitleBinding.bind(itemView)
        bind {
            binding.tvTitle.setContent(
                TextContent(
                    item.text?.trim(),
                    if (item.isSubTitle) Appearance.detail.sectionTitle else Appearance.detail.title.font,
                    Colors.fg.primary
                )
            )
        }
    }
