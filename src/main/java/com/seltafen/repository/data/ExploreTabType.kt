/*
 * Lists each Explore tab with its key, display label and local switches for showing the tab,
 * bookmarks and search, which the ExploreConfig helpers read.
 */
package com.seltafen.repository.data

enum class ExploreTabType(
    val value: String,
    val displayValue: String,
    val localEnable: Boolean,
    val localBookmarkEnabled: Boolean,
    val localSearchEnabled: Boolean
) {

    WORKOUT("workout", "Workout", true, true, true),
    NUTRITION("nutrition", "Nutrition", true, true, true),
    RESOURCES("resources", "Resources", true, false, true),
    EXERCISES("exercises", "Exercises", true, false, false)
}
