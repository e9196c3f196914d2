/*
 * Supplies a ViewPager with one StatsFragment for each StatsTabModel, plus a date-range title for
 * each tab. The list starts empty. setData swaps in a new list and notifies the pager. Because
 * every page reports POSITION_NONE, the existing fragments are dropped and rebuilt from the new
 * list.
 */
package com.seltafen.fitness.ui.progress.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.seltafen.fitness.modules.progress.viewmodel.StatsTabModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.progress.stats.StatsFragment

class StatsPagerAdapter(fragmentManager: FragmentManager, val context: Context) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Starts empty, so getCount is zero and no page is built until setData is called.
     */
    private var statsRangeList: List<StatsTabModel> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return StatsFragment.newInstance(statsRangeList[position])
    }

    override fun getCount(): Int {
        return statsRangeList.size
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged discard all current
     * fragments and call getItem again, so no page keeps data from a replaced list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        if (statsRangeList.isEmpty())
            return ""

        val statsStartDate = statsRangeList[position].tabStartDate
        val statsEndDate = statsRangeList[position].tabEndDate

        // Both dates are parsed as yyyyMMdd. Only the end date is formatted with its year, so a
        // title reads start day and month, a dash, then end day, month and year.
        val startDate = DateHelper.formatDate("yyyyMMdd", "dd MMM", statsStartDate)
        val endDate = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", statsEndDate)
        return if (startDate == endDate) "$startDate" else "$startDate - $endDate"
    }

    fun setData(weekIdList: List<StatsTabModel>) {
        // Stores the given list reference rather than a copy, then notifies so the count, pages
        // and titles refresh.
        this.statsRangeList=weekIdList
        notifyDataSetChanged()
    }

}
