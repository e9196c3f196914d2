package com.seltafen.fitness.views

import androidx.viewpager2.widget.ViewPager2

/**
 * Makes a pager circular: a drag past the last page comes round to the first, and past the first
 * to the last. [onPageChanged] is called on every page selection.
 */
class CircularViewPagerHandler(
    private val viewPager: ViewPager2,
    private val onPageChanged: (() -> Unit)? = null
) : ViewPager2.OnPageChangeCallback() {

    private var scrollState = ViewPager2.SCROLL_STATE_IDLE
    private var draggedPastEdge = false

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        onPageChanged?.invoke()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // At an edge a drag leaves the offset at 0 on the same page.
        if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING && positionOffsetPixels == 0) {
            draggedPastEdge = true
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (state == ViewPager2.SCROLL_STATE_IDLE && draggedPastEdge) {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) {
                when (viewPager.currentItem) {
                    count - 1 -> viewPager.setCurrentItem(0, false)
                    0 -> viewPager.setCurrentItem(count - 1, false)
                }
            }
        }
        if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_IDLE) {
            draggedPastEdge = false
        }
        scrollState = state
    }
}
