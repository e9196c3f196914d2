/*
 * Pages calendar weeks in a ViewPager2, creating one week fragment per page, with the page
 * position as its week index.
 */
package com.seltafen.fitness.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FDCalendarPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var totalWeeks: Int = 0

    /**
     * Replaces the page count and refreshes all pages. The pager shows nothing until this is
     * called, because totalWeeks starts at zero.
     */
    fun setData(totalWeeks: Int) {
        this.totalWeeks = totalWeeks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = totalWeeks

    override fun createFragment(position: Int): Fragment = FDCalendarWeekFragment.instance(position)
}
