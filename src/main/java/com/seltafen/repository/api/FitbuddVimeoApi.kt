/*
 * Retrofit interface for three backend media calls: resolving a playable stream URL for a video,
 * fetching download URLs for workout media, and fetching cast URLs. The playable-URL call returns
 * a Call holding an untyped map. The other two send the token in the fb-token header and return
 * Deferred responses that the caller awaits.
 */
package com.seltafen.repository.api

import com.seltafen.repository.data.vimeo.CastUrlResponse
import com.seltafen.repository.model.misc.DownloadVideoRequest
import com.seltafen.repository.model.misc.DownloadVideoResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FitbuddVimeoApi {

    @GET("/vimeo/{fbproject}/{cid}/mpd/{vid}")
    fun getVimeoPlayableUrl(@Path("fbproject") fbproject: String,
                            @Path("cid") cid: String,
                            @Path("vid") vimeoId: String,
                            @Query("quality") quality:String,
                            ): Call<Map<String, Any>>

    /**
     * The {cid} path segment is filled from the parameter named fbproject.
     */
    @POST("/rpc/mediaDownload/{cid}")
    fun getWorkoutDownloadUrls(@Header("fb-token") accessToken: String,
                           @Path("cid") fbproject: String,
                           @Body media: DownloadVideoRequest)
            : Deferred<Response<DownloadVideoResponse>>

    @POST("/rpc/cast")
    fun getCastUrls(@Header("fb-token") accessToken: String,
                    @Body requestBody: RequestBody)
            : Deferred<Response<CastUrlResponse>>

}
