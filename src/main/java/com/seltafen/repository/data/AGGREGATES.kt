/*
 * Names the kinds of aggregate, each carrying a lowercase string in its value field.
 */
package com.seltafen.repository.data

enum class AGGREGATES(val value: String) {
    CHECK_INS("checkins"),
    WORKOUT("workout"),
    OD_WORKOUT("od_workout"),
    EXERCISE("exercise"),
    REMINDERS("reminders"),
    MEASUREMENTS("measurements"),
    NUTRITION("nutrition"),
    WATER("water"),
    ACTIVITY("activity")
}
