/*
 * Maps a home tab to the drawable resource id for its icon. The tab's explicit icon id is tried
 * first. When that id is absent or matches none of the six known ids, the tab type picks a default
 * drawable, so the Explore icon can come from either path.
 */
package com.seltafen.fitness.home

import com.seltafen.fitness.R
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import unnamed.HomeIconId
import unnamed.HomeTab

fun HomeTab.getIcon(): Int {

    var icon: Int? = null

    if (iconId != null) {
        icon = when (iconId) {
            HomeIconId.HomeTabStart -> R.drawable.ic_fd_cta_start
            HomeIconId.HomeTabWorkout -> R.drawable.ic_fd_cta_workout
            HomeIconId.HomeTabExplore -> R.drawable.ic_fd_cta_explore
            HomeIconId.HomeTabNutrition -> R.drawable.ic_fd_cta_nutrition
            HomeIconId.HomeTabClass1 -> R.drawable.ic_fd_cta_classes1
            HomeIconId.HomeTabClass2 -> R.drawable.ic_fd_cta_classes2
            else -> null
        }
    }

    // This is the fallback by type. As an expression with no else branch, this when must cover
    // every HomeTabType value, so icon is non-null by the return.
    if (icon == null) {
        icon = when (type) {
            HomeTabType.Home -> R.drawable.ic_fd_cta_home
            HomeTabType.Explore -> R.drawable.ic_fd_cta_explore
            HomeTabType.Chat -> R.drawable.ic_fd_cta_chat
            HomeTabType.Progress -> R.drawable.ic_fd_cta_progress
            HomeTabType.Live -> R.drawable.ic_fd_cta_classes
            HomeTabType.Profile -> R.drawable.ic_fd_cta_profile
        }
    }
    return icon
}
