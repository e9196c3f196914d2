/*
 * Retrofit interface that posts a JSON request body to the reminder-timestamp endpoint and returns
 * a Deferred HTTP response.
 */
package com.seltafen.repository.platform.data.domain.user

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserApi {
    @POST("api/setReminderTimestamp")
    fun setReminderStamp(@Body body: RequestBody): Deferred<Response<Any>>
}
