/*
 * Observer for calendarLiveData. It sets the calendar pager's size to the calendar's week count,
 * jumps to the selected week without animation, and then sets the fragment's smoothJump to true.
 */
package com.seltafen.fitness.ui.home.cardView

import com.seltafen.fitness.databinding.FragmentHomePagerBinding
import com.seltafen.fitness.home.FDCalendarPagerAdapter

import unnamed.FDCalendar

internal class HomePagerFragmentSetUpViewClosure(private val adapter: FDCalendarPagerAdapter, private val binding: FragmentHomePagerBinding, private val fragment: HomePagerFragment) : (FDCalendar) -> Unit {

    override fun invoke(calendar: FDCalendar) {
        adapter.setData(calendar.weekSize)
        binding.pagerCalendar.setCurrentItem(calendar.selectedWeekIndex, false)
        fragment.smoothJump = true
    }
}
