/*
 * Shows a MediaMultiImageCell as a pager of images with a tab strip and a timer that advances the
 * page every 4000 ms. Bind fills the pager with a MultiImagePagerAdapter over the non-null URLs
 * and links tabs to pages with TabLayoutMediator. It also registers a CircularViewPagerHandler
 * whose callback restarts the timer, and it posts the first tick. The timer runs on a per-holder
 * Handler. onViewRecycled calls recycle, so queued ticks stop once the row is recycled.
 */
package com.seltafen.fitness.nutrition.delegates

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemMultiMediaBinding
import com.seltafen.fitness.nutrition.MediaMultiImageCell
import com.seltafen.fitness.nutrition.adapters.MultiImagePagerAdapter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.CircularViewPagerHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class MediaMultiImageDelegate :
    AbsListItemAdapterDelegate<MediaMultiImageCell, Cell, MediaMultiImageDelegate.MultiImageViewHolder>() {

    /**
     * Shared by every holder of this delegate and overwritten on each bind.
     */
    var imageItemCount: Int = 0

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MediaMultiImageCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): MultiImageViewHolder {
        return MultiImageViewHolder(
            ItemMultiMediaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: MediaMultiImageCell,
        holder: MultiImageViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? MultiImageViewHolder)?.recycle()
    }

    inner class MultiImageViewHolder(val binding: ItemMultiMediaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Bound to the main looper so the runnable touches the pager on the UI thread.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())

        private var pageCount: Int = 0

        // Moves the pager to the next page, wrapping back to the first one after the last.
        private val periodicRunnable = Runnable {
            val currentItem = binding.pager.currentItem
            // For example, with pageCount 3, page 2 gives 3, which equals pageCount, so the pager
            // goes back to 0. With a single page it stays on 0.
            val updatedItem = (currentItem + 1).takeIf { it != pageCount } ?: 0
            binding.pager.setCurrentItem(updatedItem, true)
        }

        fun bind(item: MediaMultiImageCell) {
            with(binding) {
                imageItemCount = item.imageUrlList.size
                pageCount = item.imageUrlList.size
                Visibility(item.imageUrlList.size > 1, tabLayout, viewGradientTabLayout)

                pager.adapter = MultiImagePagerAdapter(item.imageUrlList.filterNotNull())
                // The tab configuration lambda is empty, so tabs are given no text or icon.
                TabLayoutMediator(
                    tabLayout,
                    pager
                ) { tab: TabLayout.Tab, i: Int -> }.attach()
            }

            with(binding.pager) {
                this.registerOnPageChangeCallback(
                    CircularViewPagerHandler(
                        this
                    ) {
                        // Removing before reposting leaves one pending tick, so each run of this
                        // callback restarts the 4000 ms countdown instead of adding a second
                        // timer.
                        handler.removeCallbacks(periodicRunnable)
                        handler.postDelayed(periodicRunnable, 4000)
                    }
                )
            }
            handler.postDelayed(periodicRunnable, 4000)
        }

        fun recycle(){
            // A null token removes every pending callback and message on this handler, including
            // periodicRunnable.
            handler.removeCallbacksAndMessages(null)
        }
    }
}
