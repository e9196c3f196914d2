/*
 * Builds an adapter delegate for ShareOverlayCell rows, drawing a selection icon and a metric
 * label whose style depends on whether the overlay model is selected. Clicks on the overlay
 * container go to the supplied ShareOverlayListener with the holder's position and the model, but
 * only while that model is enabled.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.content.res.ColorStateList
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCheckIcSelectorBinding
import com.seltafen.fitness.modules.checkin.delegate.ShareOverlayCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInShareAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun shareSelectionDelegate(listener: CheckInShareAdapter.ShareOverlayListener): AdapterDelegate<List<Cell>> {
    return adapterDelegateLayoutContainer<ShareOverlayCell, Cell>(
        R.layout.item_check_ic_selector,
        on = { overlayData: Cell, _: List<Cell>, _: Int -> overlayData is ShareOverlayCell }
    ) {
        // The view binding is made once per holder and reused across every later bind.
        val binding = ItemCheckIcSelectorBinding.bind(itemView)
        bind {
            binding.root.setBackgroundColor(
                Colors.bg.card
            )
            // Both branches apply the same toolbar tint; only the drawable differs between the
            // selected and unselected state.
            if (item.shareOverlayModel.isSelected) {
                binding.ivSelection.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_food_selected)
                binding.ivSelection.imageTintList =
                    ColorStateList.valueOf(Colors.toolbar)
            } else {
                binding.ivSelection.setImageResource(com.seltafen.fitness.ui.R.drawable.unchecked_checkview)
                binding.ivSelection.imageTintList =
                    ColorStateList.valueOf(Colors.toolbar)
            }
            // Selected rows get the heavier label style in the primary color, and unselected rows
            // get the plain label in the dark color. In both cases a null displayText falls back
            // to the empty_text string resource.
            if (item.shareOverlayModel.isSelected)
                binding.tvMetric.setContent(
                    TextContent(
                        item.shareOverlayModel.displayText ?: itemView.context.getString(
                            R.string.empty_text
                        ),
                        Appearance.form.labelHeavy,
                        Colors.fg.primary
                    )
                )
            else
                binding.tvMetric.setContent(
                    TextContent(
                        item.shareOverlayModel.displayText ?: itemView.context.getString(
                            R.string.empty_text
                        ),
                        Appearance.form.label,
                        Colors.fg.dark
                    )
                )
            // The listener is replaced on each bind and reads item and isEnabled when the click
            // happens, so a disabled model ignores the click, and adapterPosition is the holder's
            // position at click time rather than at bind time.
            binding.clOverlay.setOnClickListener {
                if (item.shareOverlayModel.isEnabled) {
                    listener.onOverlayClick(
                        adapterPosition,
                        item.shareOverlayModel
                    )
                }
            }
        }
    }
}
