/*
 * Implements the booking repository by passing each call unchanged to MindBodyApi, where the token
 * becomes the fb-token header. No work is done here: the returned Deferred is the one the Retrofit
 * interface produces. Errors therefore appear only when the caller awaits it, either as an
 * exception or as a non-success Response.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.MindBodyApi
import com.seltafen.repository.model.mindbody.InstanceListResponse
import com.seltafen.repository.model.mindbody.MindBodyBookClassRequest
import com.seltafen.repository.model.mindbody.MindBodyBookClassResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

class MindBodyRepositoryImpl(private val mindBodyApi: MindBodyApi) : MindBodyRepository {

    override fun getInstanceListAsync(
            token: String,
            cid: String,
            classId: String?,
            startDate: String?
    ): Deferred<Response<InstanceListResponse>> {
        // cid fills the {cid} path segment, and a null classId or startDate drops that query
        // parameter.
        return mindBodyApi.getInstanceListAsync(token, cid, classId, startDate)
    }

    override fun registerGroupClassBookingAsync(
            token: String,
            bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>> {
        return mindBodyApi.registerGroupClassBookingAsync(token, bodyBookClassRequest)
    }

    override fun cancelGroupClassBookingAsync(
            token: String,
            bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>> {
        return mindBodyApi.cancelGroupClassBookingAsync(token, bodyBookClassRequest)
    }

    override fun markAttendanceAsync(
            token: String,
            bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>> {
        // Attendance is posted to the signin endpoint, using the same request body type as
        // booking.
        return mindBodyApi.markAttendanceAsync(token, bodyBookClassRequest)
    }
}
