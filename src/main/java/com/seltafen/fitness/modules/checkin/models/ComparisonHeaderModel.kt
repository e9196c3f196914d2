/*
 * Holds a comparison header's title plus an optional key and value text.
 */
package com.seltafen.fitness.modules.checkin.models

data class ComparisonHeaderModel(
    val title: String,
    val key: String?,
    val value: String?
)
