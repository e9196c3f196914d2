/*
 * Subscription billing periods, each mapped to the string value stored as interval.
 */
package com.seltafen.repository.data

enum class SubscriptionDurationType(val value: String) {
    WEEK("week"),
    WEEK_6("week_6"),
    MONTH("month"),
    MONTH_2("month_2"),
    MONTH_6("month_6"),
    QUARTER("quarter"),
    YEAR("year")
}
