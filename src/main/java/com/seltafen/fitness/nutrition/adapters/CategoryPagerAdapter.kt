package com.seltafen.fitness.nutrition.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.nutrition.fragments.FoodListFragment
import com.seltafen.fitness.nutrition.vms.SECTION

/**
 * The pages of the food category screen: Meal Plan (only when the day suggests meals), Recent and
 * My Food.
 */
class CategoryPagerAdapter(activity: FragmentActivity, hasSuggestedMeal: Boolean) :
    FragmentStateAdapter(activity) {

    private val sections = if (hasSuggestedMeal) {
        listOf(SECTION.MEAL_PLAN, SECTION.RECENT, SECTION.MY_FOOD)
    } else {
        listOf(SECTION.RECENT, SECTION.MY_FOOD)
    }

    override fun getItemCount(): Int = sections.size

    override fun createFragment(position: Int): Fragment =
        FoodListFragment.instance(sections[position].ordinal)
}
