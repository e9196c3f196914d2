package com.seltafen.fitness.modules.chat.legacy.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A scroll listener for RecyclerView to load more items as you approach the end of the RecyclerView.
 */
abstract class EndlessScrollListener(
    //The LinearLayoutManager associated with the RecyclerView.
    // For GridLayoutManager on LinearLayoutManager
    private val mLayoutManager: LinearLayoutManager?,
    //Indicates the direction in which more data should be loaded when scrolling, TOP or BOTTOM
    private val mDirection: LoadOnScrollDirection
) : RecyclerView.OnScrollListener() {

    /**
     * The direction in which more data should be loaded when scrolling.
     */
    enum class LoadOnScrollDirection {
        TOP, BOTTOM
    }

    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0

    // True if we are still waiting for the last set of data to load.
    private var loading = true

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private var visibleThreshold = 10

    // The current offset index of data you have loaded
    private var currentPage = 0

    companion object {
        /**
         * The page index to start from
         */
        private val startingPageIndex = 0
    }

    /**
     * Runs on every scroll; loading stays true until the item count grows, so one load fires per
     * page.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        var firstVisibleItemPosition = 0
        val totalItemCount = mLayoutManager?.itemCount ?: 0
        // This branch never runs, because the field is typed LinearLayoutManager and a staggered
        // grid manager is not one.
        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions =
                (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            val firstVisibleItemPositions =
                (mLayoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            firstVisibleItemPosition = getFirstVisibleItem(firstVisibleItemPositions)
        } else if (mLayoutManager != null) {
            lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
            firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
            firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
        }
        when (mDirection) {
            LoadOnScrollDirection.BOTTOM -> {
                // A shrinking count means the list was reset; restart paging from the first page.
                if (totalItemCount < previousTotalItemCount) {
                    currentPage = startingPageIndex
                    previousTotalItemCount = totalItemCount
                    // With an empty list, wait for the first load to arrive before triggering
                    // another.
                    if (totalItemCount == 0) {
                        loading = true
                    }
                }
                // Growth past the last known count means the pending load finished.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false
                    previousTotalItemCount = totalItemCount
                }
                // Example: 30 items, last visible 21, threshold 10 gives 31 > 30, so page is
                // incremented and more is requested.
                if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
                    currentPage++
                    onLoadMore(currentPage, totalItemCount)
                    loading = true
                }
            }
            LoadOnScrollDirection.TOP -> {
                if (totalItemCount < previousTotalItemCount) {
                    currentPage = startingPageIndex
                    previousTotalItemCount = totalItemCount
                    if (totalItemCount == 0) {
                        loading = true
                    }
                }
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false
                    previousTotalItemCount = totalItemCount
                }
                // Loads older items once the first visible position falls within 10 of the top, as
                // in a chat scrolled upward.
                if (!loading && firstVisibleItemPosition < visibleThreshold) {
                    currentPage++
                    onLoadMore(currentPage, totalItemCount)
                    loading = true
                }
            }
        }
    }

    /**
     * Returns the largest position among spans; returns 0 for an empty array.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxPosition = 0
        for ((i, lastVisibleItemPosition) in lastVisibleItemPositions.withIndex()) {
            if (i == 0) {
                maxPosition = lastVisibleItemPosition
            } else if (lastVisibleItemPosition > maxPosition) {
                maxPosition = lastVisibleItemPosition
            }
        }
        return maxPosition
    }

    /**
     * Despite the name, this also returns the largest position, not the smallest.
     */
    private fun getFirstVisibleItem(firstVisibleItemPositions: IntArray): Int {
        var maxPosition = 0
        for ((i, firstVisibleItemPosition) in firstVisibleItemPositions.withIndex()) {
            if (i == 0) {
                maxPosition = firstVisibleItemPosition
            } else if (firstVisibleItemPosition > maxPosition) {
                maxPosition = firstVisibleItemPosition
            }
        }
        return maxPosition
    }

    /**
     * Lets the caller undo a page increment, for example after a failed load.
     */
    fun decreasePage() {
        currentPage--
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}
