/*
 * Maps a stored mode string to an EMOM_TYPE, falling back to PER_EX on null, blank or unknown
 * input.
 */
package com.seltafen.repository.platform.data.domain

enum class EMOM_TYPE(val value: String) {
    PER_EX("ex"),
    PER_SET("set");

    companion object {
        fun getByName(name: String?): EMOM_TYPE {
            return if (name.isNullOrBlank()) PER_EX else {
                values().find { it.value == name } ?: PER_EX
            }
        }
    }
}
