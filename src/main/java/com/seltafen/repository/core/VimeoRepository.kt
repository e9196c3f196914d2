/*
 * Fetches Vimeo video configurations and playable URLs through two Retrofit APIs. getVimeoConfig
 * keeps one LiveData per video id and sends the request only on the first call, and getCachedLink
 * later reads the playable link from that cache. getVimeoConfigSync, getVimeoPlayableChromecastUrl
 * and getPlayableUrlFromSecureUrl run their calls directly and never touch the cache.
 * getPlayableUrlFromSecureUrl hands back the input URL whenever the user, the token or the request
 * is missing or fails.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.data.vimeo.VimeoVideoResponse
import com.google.firebase.auth.FirebaseAuth

import kotlinx.coroutines.tasks.await

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object VimeoRepository : BaseRemoteRepository<VimeoConfig>() {

    /**
     * Keyed by video id, and an entry is added before its request completes. Later calls for the
     * same id share that LiveData, including a stored failure, without sending a new request.
     */
    private val vimeoConfigLiveDataMap = HashMap<String, MutableLiveData<Resource<VimeoConfig>>>()

    // Default Quality for chromecast
    private val currentVimeoDefaultQuality = "720p"

    /**
     * Returns null when the id was never requested, is still loading, or ended in failure.
     */
    fun getCachedLink(id: String): String? {
        return vimeoConfigLiveDataMap[id]?.value?.let {
            if (it.isSuccessful()
            ) it.data()?.playableLink else null
        }
    }

    fun getVimeoConfig(id: String): LiveData<Resource<VimeoConfig>> {
        if (!vimeoConfigLiveDataMap.containsKey(id)) {
            vimeoConfigLiveDataMap[id] = MutableLiveData()
            vimeoApi.getVimeoConfig(id).enqueue(object : Callback<VimeoConfig> {
                override fun onFailure(call: Call<VimeoConfig>, t: Throwable) {
                    vimeoConfigLiveDataMap[id]?.postValue(
                        Resource(Exception(t))
                    )
                }

                override fun onResponse(
                    call: Call<VimeoConfig>,
                    response: Response<VimeoConfig>
                ) {
                    // A response with no body posts Resource(null). Otherwise _path is set to the
                    // requested id.
                    vimeoConfigLiveDataMap[id]?.postValue(
                        Resource(response.body()?.apply {
                            _path = id
                        })
                    )
                }
            })
        }
        return vimeoConfigLiveDataMap[id]!!
    }

    /**
     * Any failure becomes a bare Exception, so the cause is lost.
     */
    suspend fun getVimeoConfigSync(id: String): Resource<VimeoConfig> {
        return try {
            val response = vimeoApi.getVimeoConfig(id).execute()
            if (response.isSuccessful) {
                Resource(response.body())
            } else {
                Resource(Exception())
            }
        } catch (e: Exception) {
            Resource(Exception())
        }
    }

    suspend fun getVimeoPlayableChromecastUrl(id: String): Resource<VimeoVideoResponse> {
        val response = fituddVimeoApi.getVimeoPlayableUrl(
            "YOUR_APP_ID",
            VimeoRepository.preference.trainerId,
            id,
            currentVimeoDefaultQuality
        ).execute()
        // The body is read as a map: "success" gives the flag and the entry keyed by the video id
        // gives the URL. Missing values default to false and "".
        return if (response.isSuccessful) {
            val body = response.body()
            val success = body?.get("success") as? Boolean
            val url = body?.get(id) as? String
            Resource(VimeoVideoResponse(success ?: false, url ?: ""))
        } else {
            Resource(Exception())
        }
    }

    suspend fun getPlayableUrlFromSecureUrl(url: String): String {
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return url
        val tokenResult = try { currentUser.getIdToken(false)?.await() } catch (e: Exception) { null } ?: return url
        val token = tokenResult.token ?: return url
        val requestObject = JSONObject()
        val array = JSONArray()
        array.put(url)
        // The request body has the shape {"cid": trainerId, "urls": [url]}.
        requestObject.put("cid", preference.trainerId)
        requestObject.put("urls", array)
        val json = requestObject.toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val builderRequest = fituddVimeoApi.getCastUrls(token, body)
        val castUrlsResponse = try { builderRequest.await() } catch (e: Exception) { return url }
        if (castUrlsResponse.isSuccessful) {
            val urlResponse = castUrlsResponse.body()
            // Only the first returned URL is used, and an empty or missing list falls back to the
            // input URL.
            return urlResponse?.urls?.firstOrNull() ?: url
        }
        return url
    }

}
