/*
 * Maps stored mode strings to constants. fromModeName needs an exact value match and falls back to
 * NONE for any unknown name.
 */
package com.seltafen.repository.platform.data.domain.reminders

enum class ModeKey(val value: String) {
    NONE("none"),
    DAYS("days"),
    TIME("time"),
    CUSTOM("custom"),

    AUTOMATIC("automatic"),
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    FREQUENCY("frequency"),
	COUNT("count"),
    ;

    companion object {
        fun fromModeName(name: String): ModeKey {
            return values().find { it.value == name } ?: NONE
        }
    }
}
