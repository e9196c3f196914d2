/*
 * Kinds of home screen item, each paired with the lowercase string it is identified by.
 */
package com.seltafen.repository.util

enum class HomeViewType(val value: String) {
    LIVE_SESSION("live_session"),
    WORKOUT("workout"),
    NUTRITION("nutrition"),
    WATER("water"),
    ACTIVITY("activity"),
    LOGGED_WORKOUT("logged_workout")
}
