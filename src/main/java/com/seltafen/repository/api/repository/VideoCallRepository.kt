/*
 * Declares the video-call calls the app uses: free slots, booking, rescheduling and cancelling.
 * Each takes a token and a typed request and returns a Deferred Retrofit Response.
 */
package com.seltafen.repository.api.repository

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

interface VideoCallRepository {

    fun getAvailabilityForDatesAsync(token: String, request: CheckAvailabilityRequest): Deferred<Response<CheckAvailabilityResponse>>

    /**
     * Each request type is distinct, so a booking request cannot be passed to reschedule or cancel
     * by mistake.
     */
    fun bookVideoCallSessionAsync(token: String, request: BookVideoCallRequest): Deferred<Response<BookVideoCallResponse>>

    fun rescheduleBookingAsync(token: String, request: RescheduleVideoCallRequest): Deferred<Response<RescheduleVideoCallResponse>>

    fun cancelBookingAsync(token: String, request: CancelVideoCallRequest): Deferred<Response<CancelVideoCallResponse>>
}
