/*
 * Pairs an optional date string with an optional value string, both null by default.
 */
package com.seltafen.fitness.support.model.layoutModels

data class DailyEntryData(
    val date: String? = null,
    val value: String? = null
)
