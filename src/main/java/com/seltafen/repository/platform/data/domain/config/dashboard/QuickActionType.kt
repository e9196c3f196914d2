/*
 * Lists the quick action kinds, each tied to the string that config data puts in an entry's "type"
 * field.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

enum class QuickActionType(val key: String) {
    Favorite(key = "bookmark"), GroceryList(key = "grocery"), ManualWorkout(key = "manual"), OfflineWorkout(key = "downloads"), RecommendedRecipes(key = "recipes"), Resources(key = "resources"), Share(key = "share"), Progress(key = "progress"), BookLiveSession(key = "bookLiveSession"),
    UpcomingSession(key = "upcomingSession"), UpcomingGCInstances(key = "upcomingGCInstances");

    companion object {
        /**
         * Matches the key exactly and with case, so "BookLiveSession" finds nothing. An unmatched
         * key gives null.
         */
        fun find(key: String) = values().find { it.key == key }
    }
}
