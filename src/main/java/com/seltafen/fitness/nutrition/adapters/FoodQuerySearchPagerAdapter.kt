/*
 * Fixes the page list once, from the segment given at construction, with one page per section.
 * Each page is a FoodListFragment told its section by ordinal.
 */
package com.seltafen.fitness.nutrition.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.nutrition.fragments.FoodListFragment
import com.seltafen.fitness.nutrition.vms.FoodQuerySegment
import com.seltafen.fitness.nutrition.vms.SECTION

/**
 * The pages of a food search: the trainer's foods, all foods, or both (trainer's first).
 */
class FoodQuerySearchPagerAdapter(
    private val querySegment: FoodQuerySegment,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    /**
     * The when is used as a value, so it must cover every FoodQuerySegment; a new segment will not
     * compile until it is mapped here.
     */
    private val sections = when (querySegment) {
        FoodQuerySegment.TRAINER_FOOD -> listOf(SECTION.TRAINER_FOOD)
        FoodQuerySegment.ALL_FOODS -> listOf(SECTION.SEARCH)
        FoodQuerySegment.BOTH -> listOf(SECTION.TRAINER_FOOD, SECTION.SEARCH)
    }

    /**
     * Lets the holder of the pager read which segment it was built for.
     */
    fun getQuerySegment(): FoodQuerySegment = querySegment

    override fun getItemCount(): Int = sections.size

    /**
     * position indexes sections, and the ordinal ties each page to SECTION's declaration order.
     */
    override fun createFragment(position: Int): Fragment =
        FoodListFragment.instance(sections[position].ordinal)
}
