/*
 * Maps a stored name to a button layout, falling back to HORIZONTAL for null, blank or unknown
 * names.
 */
package com.seltafen.fitness.common.fragments

enum class PopupButtonMode {
    HORIZONTAL,
    VERTICAL;

    companion object {
        fun getByName(name: String?): PopupButtonMode {
            if (name.isNullOrBlank()) return HORIZONTAL
            return values().find { it.name == name } ?: HORIZONTAL
        }
    }
}
