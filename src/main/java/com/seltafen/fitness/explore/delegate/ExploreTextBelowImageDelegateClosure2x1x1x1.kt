/*
 * Handles a bookmark tap as a (View) -> Unit: flips isBookmarked on the bound item, redraws the
 * icon through setupActions, then notifies the listener.
 */
package com.seltafen.fitness.explore.delegate

import android.view.View
import com.seltafen.fitness.databinding.ItemExploreTextBelowImageBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.modules.explore.ExploreTextBelowImageCell
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder

internal class ExploreTextBelowImageDelegateClosure2x1x1x1(
    private val holder: AdapterDelegateLayoutContainerViewHolder<ExploreTextBelowImageCell>,
    private val tagIconColor: Int,
    private val listener: ExploreAdapter.ExploreCellClickListener,
    private val binding: ItemExploreTextBelowImageBinding
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // Flipping first lets both the redrawn icon and the listener see the new state.
        holder.item.isBookmarked=!holder.item.isBookmarked
        setupActions(binding,holder,tagIconColor)
        listener.onItemBookmarkClicked(holder.item)
    }
}
