/*
 * Declares the Retrofit POST calls for 1:1 video sessions, all under rpc/videoCall. Each call
 * sends the token in the fb-token header with a typed request body and returns a Deferred Retrofit
 * Response, so a failed status shows up as a Response with a null body. VideoCallRepositoryImpl
 * forwards the availability, booking, reschedule and cancel calls unchanged.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.livesession.RoomTokenRequest
import com.seltafen.repository.model.livesession.RoomTokenResponse
import com.seltafen.repository.model.videocall.BookVideoCallRequest
import com.seltafen.repository.model.videocall.BookVideoCallResponse
import com.seltafen.repository.model.videocall.CancelVideoCallRequest
import com.seltafen.repository.model.videocall.CancelVideoCallResponse
import com.seltafen.repository.model.videocall.CheckAvailabilityRequest
import com.seltafen.repository.model.videocall.CheckAvailabilityResponse
import com.seltafen.repository.model.videocall.RescheduleVideoCallRequest
import com.seltafen.repository.model.videocall.RescheduleVideoCallResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 1:1 video sessions with the trainer: free slots, booking, and the token of the video room.
 */
interface VideoCallApi {

    /**
     * Only reads availability; booking is a separate call below.
     */
    @POST("rpc/videoCall/availability")
    fun getAvailabilityForDatesAsync(
            @Header("fb-token") accessToken: String,
            @Body request: CheckAvailabilityRequest
    ): Deferred<Response<CheckAvailabilityResponse>>

    @POST("rpc/videoCall/book")
    fun bookVideoCallSessionAsync(
            @Header("fb-token") accessToken: String,
            @Body request: BookVideoCallRequest
    ): Deferred<Response<BookVideoCallResponse>>

    /**
     * Reschedule and cancel each take their own request type, so each is built separately from the
     * booking request.
     */
    @POST("rpc/videoCall/reschedule")
    fun rescheduleBookingAsync(
            @Header("fb-token") accessToken: String,
            @Body request: RescheduleVideoCallRequest
    ): Deferred<Response<RescheduleVideoCallResponse>>

    @POST("rpc/videoCall/cancel")
    fun cancelBookingAsync(
            @Header("fb-token") accessToken: String,
            @Body request: CancelVideoCallRequest
    ): Deferred<Response<CancelVideoCallResponse>>

    /**
     * Returns a RoomTokenResponse from the livesession model package rather than a videocall type.
     */
    @POST("rpc/videoCall/roomToken")
    fun getRoomToken(
            @Header("fb-token") accessToken: String,
            @Body request: RoomTokenRequest
    ): Deferred<Response<RoomTokenResponse>>
}
