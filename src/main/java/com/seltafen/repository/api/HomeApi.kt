/*
 * Declares one Retrofit POST that sends an InterstitialRequest body with the user's token in the
 * fb-token header and returns a deferred Response holding the interstitials.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.home.InterstitialRequest
import com.seltafen.repository.model.home.InterstitialResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface HomeApi {

    /**
     * The trainer's interstitials (promotional pop-ups) for the home screen.
     */
    @POST("api/interstitials")
    fun getInterstitials(
            @Header("fb-token") accessToken: String,
            @Body request: InterstitialRequest
    ): Deferred<Response<InterstitialResponse>>
}
