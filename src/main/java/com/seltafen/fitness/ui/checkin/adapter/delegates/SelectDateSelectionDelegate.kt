/*
 * Builds a list adapter delegate for ShareOverlayCell rows that shows a date with a selection icon
 * and reports taps to the given listener. The matching lambda picks cells by type. The setup block
 * binds views once per holder. The bind block restyles the row from the cell's model each time a
 * holder is reused, so the selected and unselected branches must each set every property.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCheckIcSelectorBinding
import com.seltafen.fitness.modules.checkin.delegate.ShareOverlayCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.SelectCheckInAdapter
import com.seltafen.fitness.ui.R as UiR
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

fun selectDateSelectionDelegate(listener: SelectCheckInAdapter.ShareOverlayListener): AdapterDelegate<List<Cell>> {
    return DslLayoutContainerListAdapterDelegate<ShareOverlayCell, Cell>(
        R.layout.item_check_ic_selector,
        { data, _, _ ->
            data is ShareOverlayCell
        },
        {
            val binding = ItemCheckIcSelectorBinding.bind(itemView)
            bind {
                binding.root.setBackgroundColor(Colors.bg.card)
                // Both branches set the image and its tint, because setting only one would leave a
                // recycled row showing the previous item's state.
                if (item.shareOverlayModel.isSelected) {
                    binding.ivSelection.setImageResource(UiR.drawable.ic_food_selected)
                    binding.ivSelection.imageTintList = ColorStateList.valueOf(Colors.toolbar)
                } else {
                    binding.ivSelection.setImageResource(UiR.drawable.unchecked_checkview)
                    binding.ivSelection.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
                }

                if (item.shareOverlayModel.isSelected) {
                    binding.tvMetric.setContent(TextContent(item.shareOverlayModel.date, Appearance.form.labelHeavy, Colors.fg.primary))
                } else {
                    binding.tvMetric.setContent(TextContent(item.shareOverlayModel.date, Appearance.form.label, Colors.fg.dark))
                }

                // The click listener is reassigned on every bind and reads item and
                // adapterPosition only when tapped, so it reports the row currently bound. A tap
                // on a row whose model is not enabled is ignored, and nothing here changes its
                // look.
                binding.clOverlay.setOnClickListener {
                    if (item.shareOverlayModel.isEnabled)
                        listener.onOverlayClick(adapterPosition, item.shareOverlayModel)
                }
            }
        }) { parent, layoutId ->
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
