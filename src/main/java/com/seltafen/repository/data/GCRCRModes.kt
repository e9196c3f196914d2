/*
 * Lists four modes, each paired with a lowercase string value in v.
 */
package com.seltafen.repository.data

enum class GCRCRModes(val v: String) {
    NONE("none"),
    DAY("day"),
    WEEK("week"),
    MONTH("month")
}
