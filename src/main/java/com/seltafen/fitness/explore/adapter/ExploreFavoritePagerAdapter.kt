/*
 * Supplies the ViewPager2 pages of a favorites screen, one page per ExploreConfig in pagerTab,
 * with FragmentStateAdapter creating the fragments and keeping their state. Each page is an
 * ExploreFavoriteListFragment whose entry type is picked from the tab's parentKey: workout tabs
 * list workouts and nutrition tabs list food recipes.
 */
package com.seltafen.fitness.explore.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.seltafen.fitness.explore.ExploreFavoriteListFragment
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreTabType

class ExploreFavoritePagerAdapter(val fragment: Fragment, val pagerTab: List<ExploreConfig>) :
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


    // Returns a new Fragment to be displayed for the given position
    override fun createFragment(position: Int): Fragment {
        // parentKey is matched against the ExploreTabType values, so pagerTab may only hold
        // workout or nutrition tabs; any other key throws IllegalArgumentException when that page
        // is first created.
        val parentKey = pagerTab[position].parentKey
        return when (parentKey) {
            ExploreTabType.WORKOUT.value -> {
                ExploreFavoriteListFragment.newInstance(ExploreEntryType.WORKOUTS.value)

            }
            ExploreTabType.NUTRITION.value -> ExploreFavoriteListFragment.newInstance(
                ExploreEntryType.FOOD_RECIPES.value
            )
            else -> {
                throw IllegalArgumentException("this ${pagerTab[position]} not yet supported")
            }
        }
    }


}
