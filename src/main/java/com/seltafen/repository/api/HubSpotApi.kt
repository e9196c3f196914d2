/*
 * Declares one Retrofit POST that sends a HubSpotRequest with the fb-token header; the response
 * body is left untyped as Any.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.hubspot.HubSpotRequest
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface HubSpotApi {

    @POST("api/hubspot/event")
    fun logEventAsync(
            @Header("fb-token") accessToken: String,
            @Body request: HubSpotRequest
    ): Deferred<Response<Any>>
}
