/*
 * Fixed sequences of home, activity and progress view types, kept as lists.
 */
package com.seltafen.fitness.ui.data

import com.seltafen.repository.util.ActivityViewType
import com.seltafen.repository.util.HomeViewType
import com.seltafen.repository.util.ProgressViewType

object ViewUtils {
    /**
     * Built once when the object is first used and then shared, whereas the two functions below
     * build a new list on every call.
     */
    val orderHome = listOf(
        HomeViewType.LIVE_SESSION,
        HomeViewType.WORKOUT,
        HomeViewType.NUTRITION,
        HomeViewType.WATER,
        HomeViewType.LOGGED_WORKOUT,
        HomeViewType.ACTIVITY
    )

    fun getActivityViewsOrderingList() = listOf(
        ActivityViewType.STEPS,
        ActivityViewType.MOVE_MINUTES,
        ActivityViewType.DISTANCE_TRAVELLED,
        ActivityViewType.ENERGY_BURNED,
    )

    fun getProgressViewsOrderingList() = listOf(
        ProgressViewType.MEASUREMENT,
        ProgressViewType.COMPARE_PHOTOS,
        ProgressViewType.NUTRITION,
        ProgressViewType.WORKOUTS
    )
}
