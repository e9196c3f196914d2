/*
 * Sends one key/value event through HubSpotApi on the IO dispatcher, wrapping the pair in a
 * single-entry map.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.HubSpotApi
import com.seltafen.repository.model.hubspot.HubSpotRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class HubSpotRepositoryImpl(private val hubSpotApi: HubSpotApi) : HubSpotRepository {

    override suspend fun logEvent(authToken: String, key: String, value: String) {
        return withContext(Dispatchers.IO){
            try {
                hubSpotApi.logEventAsync(authToken, HubSpotRequest(mapOf(key to value))
                ).await()
            } catch (exception: Exception) {
                // Failures from the call or from await are only logged, not rethrown, so logEvent
                // returns normally.
                Timber.e(exception)
            }
        }
    }
}
