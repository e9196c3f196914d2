/*
 * Holds a reminder's title and description for Moshi, and the transient locale maps are never
 * serialized.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.squareup.moshi.Json

data class FDReminderStrings(
    @field:Json(name = "description")
    val description: String,
    @field:Json(name = "title")
    val title: String,
    @Transient
    val descLocales: Map<String, String>? = null,
    @Transient
    val titleLocales: Map<String, String>? = null,
)
