/*
 * Retrofit interface for group-class booking: listing a company's class instances, and
 * registering, cancelling or signing in (marking attendance) for a class. Every call sends the
 * token in the fb-token header and returns a Deferred Response that the caller awaits. The three
 * POST calls share one request body type and one response type, and differ only in endpoint.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.mindbody.InstanceListResponse
import com.seltafen.repository.model.mindbody.MindBodyBookClassRequest
import com.seltafen.repository.model.mindbody.MindBodyBookClassResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MindBodyApi {
    
    @GET("/rpc/mindbody/{cid}/instances")
    fun getInstanceListAsync(
            @Header("fb-token") accessToken: String,
            @Path("cid") companyId: String,
            @Query("classId") classId: String?,
            @Query("startDate") startDate: String?
    ): Deferred<Response<InstanceListResponse>>

    @POST("/rpc/mindbody/register")
    fun registerGroupClassBookingAsync(
            @Header("fb-token") accessToken: String,
            @Body bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>>

    @POST("/rpc/mindbody/remove")
    fun cancelGroupClassBookingAsync(
            @Header("fb-token") accessToken: String,
            @Body bodyBookClassRequest: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>>

    @POST("/rpc/mindbody/signin")
    fun markAttendanceAsync(
            @Header("fb-token") accessToken: String,
            @Body body: MindBodyBookClassRequest
    ): Deferred<Response<MindBodyBookClassResponse>>
}
