/*
 * Implements VideoCallRepository by passing each call to VideoCallApi with the same token and
 * request and returning its Deferred unawaited. The class keeps no state, so any order between the
 * calls is the caller's to keep.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.VideoCallApi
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

class VideoCallRepositoryImpl(private val videoCallApi: VideoCallApi) : VideoCallRepository {

    /**
     * token becomes the fb-token header of the POST.
     */
    override fun getAvailabilityForDatesAsync(
        token: String,
        request: CheckAvailabilityRequest
    ): Deferred<Response<CheckAvailabilityResponse>> = videoCallApi.getAvailabilityForDatesAsync(token, request)

    /**
     * A failed booking status comes back as a Response whose isSuccessful is false, not as an
     * exception.
     */
    override fun bookVideoCallSessionAsync(
        token: String,
        request: BookVideoCallRequest
    ): Deferred<Response<BookVideoCallResponse>> = videoCallApi.bookVideoCallSessionAsync(token, request)

    override fun rescheduleBookingAsync(
        token: String,
        request: RescheduleVideoCallRequest
    ): Deferred<Response<RescheduleVideoCallResponse>> = videoCallApi.rescheduleBookingAsync(token, request)

    /**
     * Passes the request through unchanged, like the other three calls.
     */
    override fun cancelBookingAsync(
        token: String,
        request: CancelVideoCallRequest
    ): Deferred<Response<CancelVideoCallResponse>> = videoCallApi.cancelBookingAsync(token, request)
}
