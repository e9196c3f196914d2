/*
 * Repository contract for group-class booking: listing class instances, and registering,
 * cancelling or marking attendance for a class. Each method returns a Deferred Response without
 * awaiting it, so the caller must await it and check the HTTP status.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.model.mindbody.InstanceListResponse
import com.seltafen.repository.model.mindbody.MindBodyBookClassRequest
import com.seltafen.repository.model.mindbody.MindBodyBookClassResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

interface MindBodyRepository {

    /**
     * classId and startDate may be null to leave out that filter.
     */
    fun getInstanceListAsync(
            token: String,
            cid: String,
            classId: String?,
            startDate: String?
    ): Deferred<Response<InstanceListResponse>>

    fun registerGroupClassBookingAsync(
            token: String,
            bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>>

    fun cancelGroupClassBookingAsync(
            token: String,
            bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>>

    fun markAttendanceAsync(
            token: String,
            bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>>
}
