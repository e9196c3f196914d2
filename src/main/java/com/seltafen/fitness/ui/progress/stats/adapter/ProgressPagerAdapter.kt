/*
 * Sets up a ViewPager2 adapter with one page per entry in pagerTab. Position 0 builds a
 * HomeProgressionFragment and every other position builds a StatsPagerFragment.
 * FragmentStateAdapter, tied to the host fragment, keeps the page fragments.
 */
package com.seltafen.fitness.ui.progress.stats.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.seltafen.fitness.ui.progress.progression.HomeProgressionFragment
import com.seltafen.fitness.ui.progress.stats.StatsPagerFragment

class ProgressPagerAdapter(val fragment: Fragment, val pagerTab: List<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = pagerTab.size
    /**
     * The labels in pagerTab are never read here. Only their count matters. A list of three tabs
     * would give two StatsPagerFragment pages.
     */
    override fun createFragment(position: Int): Fragment = if (position == 0) HomeProgressionFragment() else StatsPagerFragment()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }
}
