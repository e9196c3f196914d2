/*
 * Builds the adapter delegate for a placeholder before-and-after comparison card whose label shows
 * the noCheckinPhotos string. The library inflates the layout. Each bind then looks up the binding
 * and sets margins, colours, placeholder images and the label. No step reads fields of the cell,
 * so every such cell looks the same.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressEmptyImageComparisonBinding
import com.seltafen.fitness.modules.progress.cell.HomeProgressionEmptyImageCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun homeProgressionComparisonEmptyImageDelegate(): AdapterDelegate<List<Cell>> {
    // Matches on type alone; the item list and position arguments are ignored.
    return adapterDelegateLayoutContainer<HomeProgressionEmptyImageCell, Cell>(
        R.layout.cell_home_progress_empty_image_comparison,
        { item: Cell, items: List<Cell>, position: Int -> item is HomeProgressionEmptyImageCell }
    ) {
            bind {
                // The binding is looked up again on every bind rather than kept per holder.
                val binding = CellHomeProgressEmptyImageComparisonBinding.bind(itemView)

                (binding.cvComparison.layoutParams as RecyclerView.LayoutParams).apply {
                    // The cast requires cvComparison's layout params to be
                    // RecyclerView.LayoutParams, so it must sit directly in the RecyclerView, or
                    // it throws ClassCastException; the card gets 8dp left and right and no
                    // vertical margin.
                    setMargins(
                        context.dipToPixels(8f),
                        0,
                        context.dipToPixels(8f),
                        0
                    )
                }

                // Only the outer card uses the default card colour; the separator, image
                // backgrounds, tints and label colour below all request Dark style explicitly.
                binding.root.setCardBackgroundColor(Colors.bg.card)
                binding.separator.setBackgroundColor(Colors.strokes.regular(Theme.Style.Dark))
                binding.ivAfter.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
                binding.ivBefore.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
                // The layout comes from the app's R, while drawables and strings come from the ui
                // module's R.
                binding.ivBefore.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
                binding.ivAfter.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
                // Both placeholders are tinted with the same stroke colour as the separator.
                binding.ivAfter.imageTintList =
                    ColorStateList.valueOf(Colors.strokes.regular(Theme.Style.Dark))
                binding.ivBefore.imageTintList =
                    ColorStateList.valueOf(Colors.strokes.regular(Theme.Style.Dark))
                binding.tvLabel.setContent(
                    TextContent(
                        context.getString(com.seltafen.fitness.ui.R.string.noCheckinPhotos),
                        StatsCardAppearance.current.noDataPlaceholder,
                        Colors.fg.primaryOpacity2(Theme.Style.Dark)
                    )
                )
            }
    }
}
