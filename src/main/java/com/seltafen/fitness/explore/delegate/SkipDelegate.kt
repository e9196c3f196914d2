/*
 * Builds a list-adapter delegate for SkipCell that shows the cell's text on a skip control and
 * forwards taps to the listener's onSkipClicked.
 */
package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemSkipBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.explore.cell.SkipCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun skipDelegate(listener: ExploreAdapter.ExploreCellClickListener) = adapterDelegateLayoutContainer<SkipCell, Cell>(R.layout.item_skip) {
    val binding = ItemSkipBinding.bind(itemView)
    bind {
        // A null text is shown as an empty title.
        binding.tvSkip.setTitle(item.text ?: "")
        // The click handler is set again on every bind, and the cell itself is not passed to the
        // listener.
        binding.tvSkip.setSafeOnClickListener {
            listener.onSkipClicked()
        }
    }
}
