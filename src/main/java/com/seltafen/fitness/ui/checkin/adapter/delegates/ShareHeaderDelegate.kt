/*
 * Builds an adapter delegate that renders a MeasurementHeaderCell as a header row in a list of
 * Cell items, inflating item_share_header and showing the header model's title. The delegate
 * claims only cells of that type, so a composite adapter can route other cells to other delegates.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemShareHeaderBinding
import com.seltafen.fitness.modules.checkin.delegate.MeasurementHeaderCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun shareHeaderDelegate(): AdapterDelegate<List<Cell>> {
    return adapterDelegateLayoutContainer<MeasurementHeaderCell, Cell>(
        R.layout.item_share_header,
        on = { headerDataCell: Cell, _: List<Cell>, _: Int ->
            headerDataCell is MeasurementHeaderCell
        }
    ) {
        // The binding is created once per view holder, while bind runs on every rebind, so only
        // per-item content goes inside it.
        val binding = ItemShareHeaderBinding.bind(itemView)
        bind {
            binding.apply {
                tvTitle.setContent(
                    TextContent(
                        item.measurementHeaderModel.title,
                        Appearance.form.title,
                        Colors.fg.primary
                    )
                )
            }
        }
    }
}
