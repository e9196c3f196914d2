/*
 * Main button styles keyed by string value. from() falls back to PILL for null or unknown strings.
 */
package com.seltafen.repository.data

enum class WoMainButtonType(val value: String) {
    NONE("none"),
    PILL("pill"),
    TILE("tile");

    companion object {
        fun from(value: String?): WoMainButtonType {
            return values().find { it.value == value } ?: PILL
        }
    }
}
