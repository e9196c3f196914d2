/*
 * Gives a ViewPager2 one page per week cell and builds each page fragment from the week at that
 * position, so the page count follows the size of the list passed at construction.
 */
package com.seltafen.fitness.ui.livesession.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.modules.home.cell.BookSessionWeekCell
import com.seltafen.fitness.ui.livesession.fragment.SessionAvailabilityPagerFragment

class BookSessionPagerAdapter(val weekIdList: List<BookSessionWeekCell>, fa : FragmentActivity) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int {
        return weekIdList.size
    }

    override fun createFragment(position: Int): Fragment {
        return SessionAvailabilityPagerFragment.newInstance(weekIdList[position])
    }
}
