/*
 * Declares one suspending call that logs an event as a key and value.
 */
package com.seltafen.repository.api.repository

interface HubSpotRepository {

    suspend fun logEvent(authToken: String, key: String, value: String)
}
