/*
 * Retrofit interface that fetches a video's config by id, sending a fixed Referer header with
 * every request.
 */
package com.seltafen.repository.api

import com.seltafen.repository.data.vimeo.VimeoConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface VimeoApi {

    @Headers("Referer: https://www.trainerapp.example")
    @GET("video/{id}/config")
    fun getVimeoConfig(@Path("id") id: String): Call<VimeoConfig>
}
