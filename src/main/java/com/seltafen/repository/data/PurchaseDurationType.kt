/*
 * Converts a stored duration unit to an enum value. find returns WEEKS when the string has no
 * match; for example, "fortnights" gives WEEKS. factor gives an approximate length in days for
 * each unit, so 3 MONTHS comes to 3 × 30.0 = 90.0 days.
 */
package com.seltafen.repository.data

enum class PurchaseDurationType(val durationType: String) {
    DAYS("days"),
    WEEKS("weeks"),
    MONTHS("months"),
    QUARTERS("quarters"),
    YEARS("years");

    companion object {
        fun find(durationType: String): PurchaseDurationType {
            return values().find { it.durationType == durationType } ?: WEEKS
        }
    }

    fun factor(): Double {
        return when (this) {
            DAYS -> {
                1.0
            }
            WEEKS -> {
                7.0
            }
            MONTHS -> {
                30.0
            }
            QUARTERS -> {
                90.0
            }
            YEARS -> {
                365.0
            }
        }
    }
}
