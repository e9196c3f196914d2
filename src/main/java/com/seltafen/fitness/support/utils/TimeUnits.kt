/*
 * Pairs singular and plural hour, minute and second units with a label string.
 */
package com.seltafen.fitness.support.utils

enum class TimeUnits(val value: String) {
    HOUR(""),
    HOURS(""),
    MIN("min"),
    MINS("mins"),
    SEC("sec"),
    SECS("secs");
}
