/*
 * Wraps a Week and answers per-day questions about its plan by indexing into days and, for meals
 * and supplements, reading the first entry of each list. Lookups go through getOrNull and safe
 * calls, so an out-of-range day index or a missing list yields null, false, 0.0, an empty list or
 * Int.MAX_VALUE instead of throwing. toDataObject returns the wrapped Week itself.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Day
import com.seltafen.repository.data.MealGroup
import com.seltafen.repository.data.Meals
import com.seltafen.repository.data.Week
import com.seltafen.repository.data.Workout

import org.json.JSONObject

class WeekWrap(private val _id: String, private val _path: String, val week: Week) : Wrap {
    override fun getId(): String =
        _id
    override fun getRemotePath(): String =
        _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return week
    }

    /**
     * A day counts as planned only when its first meals entry exists; later entries are not looked
     * at.
     */
    fun isPlanAssigned(dayIndex: Int): Boolean {
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0) != null
    }

    /*
        Prefers the calories from the groups meta; falls back to the matching meal group.
     */
    fun getCaloriesByCategory(category: String, dayIndex: Int): Double {
        val mealGroups: List<MealGroup>? =
            week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups
        // Meta wins: if groupsMeta has the category, its calories are returned even when a
        // matching group also exists.
        week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groupsMeta?.get(category)?.let {
            return it.calories
        }
        // With groups present but no group of that type, this returns 0.0; e.g. groups of type
        // breakfast and lunch, asked for dinner, give 0.0.
        mealGroups?.let { groups ->
            return groups.find { it.type == category }?.calories ?: 0.0
        }
        return 0.0
    }

    fun hasCategoryInAssignedMeal(category: String, dayIndex: Int): Boolean {
        // True only for a match by type in the first meals entry's groups; a missing day, meals
        // entry or groups list gives false.
        week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups?.let {
            return it.find { it.type == category } != null
        } ?: return false
    }

    /*
        Returns the index of the category meal group.
        If the category is not present in assigned meal group, then returns INT.MAX
     */
    fun getOrderForCategory(category: String, dayIndex: Int): Int {
        // The first group whose type matches wins, so with duplicate types the lower index is
        // returned; e.g. groups [breakfast, lunch, lunch] asked for lunch give 1.
        week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups?.forEachIndexed { index, group ->
            if (group.type == category) {
                return index
            }
        }
        return Int.MAX_VALUE
    }

    /**
     * Returns a new empty ArrayList rather than null when the day, its first meals entry or its
     * groups are missing.
     */
    fun mealGroups(dayIndex: Int): List<MealGroup> {
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups ?: ArrayList()
    }

    fun getFoodItemsByCategory(category: String, dayIndex: Int): MealGroup? {
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)?.groups?.find {
            category == it.type
        }
    }

    fun getSupplements(dayIndex: Int): Meals? {
        return week.days?.getOrNull(dayIndex)?.supplements?.getOrNull(0)
    }

    fun getMeals(dayIndex: Int): Meals? {
        return week.days?.getOrNull(dayIndex)?.meals?.getOrNull(0)
    }

    /**
     * Unlike meals and supplements, the workout is picked by the caller's index, not fixed at the
     * first entry.
     */
    fun getWorkout(dayIndex: Int, workoutIndex: Int): Workout? {
        return week.days?.getOrNull(dayIndex)?.workouts?.getOrNull(workoutIndex)
    }

    fun getDay(dayIndex: Int): Day? {
        return week.days?.getOrNull(dayIndex)
    }
}
