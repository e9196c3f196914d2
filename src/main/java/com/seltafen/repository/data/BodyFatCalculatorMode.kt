/*
 * Lists the two calculator modes, each keyed by its stored string.
 */
package com.seltafen.repository.data

enum class BodyFatCalculatorMode(val value: String) {
    MODE1("mode1"),
    MODE2("mode2");

    companion object {
        fun fromValue(value: String?): BodyFatCalculatorMode {
            for (mode in values()) {
                if (mode.value == value) {
                    return mode
                }
            }
            // An unknown or null value, such as "mode3", falls back to MODE1.
            return MODE1
        }
    }
}
