/*
 * Three scoring modes, each carrying its lowercase string form as value.
 */
package com.seltafen.repository.data

enum class BodyPartFeedbackScoringMode(val value: String) {
    FIRST("first"),
    BETWEEN("between"),
    LAST("last")
}
