/*
 * Wraps one week document as read-only state and answers per-day queries about it. Each query
 * takes the day at dayIndex, then only the first entry of that day's meals or supplements list.
 * getOrNull turns an out-of-range index or a null level into null, false, an empty list or a
 * default instead of an exception. Category lookups match a group's type exactly and use the first
 * match.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.StateWrap

class FDWeekWrap(override val id: String, override val path: String, private val week: FDWeek) :
    StateWrap<FDWeek> {

    override val state: FDWeek
        get() = week

    fun isPlanAssigned(dayIndex: Int): Boolean{
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0) != null
    }

    /**
     * Calories come from groupsMeta for the category first, then from the first group of that
     * type, then 0.0.
     */
    fun getCaloriesByCategory(category: String, dayIndex: Int): Double {
        val groups = week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups
        val groupsMeta = week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groupsMeta
        return groupsMeta?.get(category)?.calories
            ?: groups?.find { it.type == category }?.calories ?: 0.0
    }

    fun hasCategoryInAssignedMeal(category: String, dayIndex: Int): Boolean {
        val groups = week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups
        return groups?.find { it.type == category } != null
    }

    /**
     * Returns the first matching group's position: groups [breakfast, lunch] give 1 for lunch. A
     * missing day, meal or category gives Int.MAX_VALUE, which exceeds any real index.
     */
    fun getOrderForCategory(category: String, dayIndex: Int): Int {
        week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups?.forEachIndexed { index, group ->
            if (group.type == category) {
                return index
            }
        }
        return Int.MAX_VALUE
    }

    fun mealGroups(dayIndex: Int): List<FDWeekDayMealGroup> {
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups ?: mutableListOf()
    }

    fun getFoodItemsByCategory(category: String, dayIndex: Int): FDWeekDayMealGroup? {
        val meals = week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)
        return meals?.groups?.find { it.type == category }
    }

    fun getSupplements(dayIndex: Int): FDWeekDayMeals? {
        return week.days?.getOrNull(dayIndex)?.supplements?.getOrNull(0)
    }

    fun getMeals(dayIndex: Int): FDWeekDayMeals? {
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)
    }
}
