package com.seltafen.repository.model.hubspot

import com.squareup.moshi.Json

/**
 * An event for the trainer's HubSpot account: event name to value.
 */
data class HubSpotRequest(
    @Json(name = "events")
    val events: Map<String, String>
)
