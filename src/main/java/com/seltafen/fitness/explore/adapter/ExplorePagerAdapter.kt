/*
 * Builds one HomeExploreFragment page per ExploreConfig tab and passes the whole config to it.
 * Callers can read a tab's config through getPagerItem.
 */
package com.seltafen.fitness.explore.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.seltafen.fitness.explore.HomeExploreFragment
import com.seltafen.repository.data.ExploreConfig

class ExplorePagerAdapter(val fragment: Fragment, val pagerTab: List<ExploreConfig>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return pagerTab.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Returns null for an out-of-range position instead of throwing, unlike createFragment, which
     * indexes the list directly.
     */
    fun getPagerItem(position: Int) = pagerTab.getOrNull(position)

    // Returns a new Fragment to be displayed for the given position
    override fun createFragment(position: Int): Fragment {
        return HomeExploreFragment.newInstance(pagerTab[position])
    }

}
