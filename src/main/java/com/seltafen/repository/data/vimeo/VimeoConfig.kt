/*
 * Holds a Vimeo player config parsed by Moshi and picks a video URL from it. getPlayableLink first
 * reads the untyped hls map and follows its default_cdn key into the cdns map to reach that CDN's
 * url. Failing that, it falls back to the progressive files in a fixed order of 720p, 960p, 1080p,
 * 640p, then the first entry. getDownloadLink uses only that progressive fallback, and _path is
 * set from outside for getRemotePath.
 */
package com.seltafen.repository.data.vimeo

import com.seltafen.repository.components.Wrap
import com.squareup.moshi.Json
import org.json.JSONObject

class VimeoConfig(
    @field:Json(name = "request") val request: Request?,
    @field:Json(name = "video") val video: Video?
) : Wrap {

    var _path: String? = null


    override fun getId(): String {
        TODO("Not yet implemented")
    }

    override fun getRemotePath(): String {
        // An unset path is reported as an empty string.
        return _path ?: ""
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        TODO("Not yet implemented")
    }

    class Request(@field:Json(name = "files") val files: Files?) {
        /**
         * hls stays an untyped map so the CDN named by default_cdn can be looked up by key at run
         * time.
         */
        class Files(
            @field:Json(name = "hls") val hlsMap: Map<Any, Any>?,
            @field:Json(name = "progressive") val progressives: List<Progressive>?
        ) {
            class HLS(@field:Json(name = "cdns") val cdns: CDNs?) {
                class CDNs(
                    @field:Json(name = "akfire_interconnect_quic") val akfireInterconnect: CDN?,
                    @field:Json(name = "fastly_skyfire") val fastlySkyfire: CDN?
                )

                class CDN(
                    @field:Json(name = "url") val url: String?,
                    @field:Json(name = "origin") val origin: String?,
                    @field:Json(name = "avc_url") val avc_url: String?
                )
            }

            class Progressive(
                @field:Json(name = "width") val width: Int?,
                @field:Json(name = "url") val url: String?,
                @field:Json(name = "quality") val quality: String?,
                @field:Json(name = "height") val height: Int?
            )
        }
    }

    class Video(
        @field:Json(name = "id") val id: Long? = null
    )

    /**
     * getPlayableLink() read as a property.
     */
    val playableLink: String?
        @JvmName("playableLink") get() = getPlayableLink()

    fun getPlayableLink(): String? {
        val hlsMap = request?.files?.hlsMap

        /**
         * If default_cdn is absent or not a string, the HLS branch is skipped entirely.
         */
        val hlsCDNKey =
            hlsMap?.get("default_cdn") as? String

        if (hlsCDNKey != null) {
            // For hls {default_cdn: "a", cdns: {a: {url: "u"}}} this finds the map under a, and u
            // is returned.
            val url =
                (hlsMap?.get("cdns") as? Map<*, *>)?.get(hlsCDNKey) as? Map<*, *>

            if (url != null) return url["url"] as String
        }

        /**
         * Without a progressive list there is nothing to fall back to, so the result is null.
         */
        val progressive = this.request?.files?.progressives ?: return null

        /**
         * With qualities 1080p and 640p, 1080p wins; if the picked entry's url is null, the first
         * entry's url is returned instead.
         */
        return (progressive.find { it.quality == "720p" }
            ?: progressive.find { it.quality == "960p" }
            ?: progressive.find { it.quality == "1080p" }
            ?: progressive.find { it.quality == "640p" })?.url
            ?: progressive.firstOrNull()?.url
    }

    /**
     * Prefers the 720p progressive file, then 960p, 1080p and 640p, else the first one.
     * */
    fun getDownloadLink(): String? {
        // Unlike getPlayableLink, hls is never consulted here.
        val progressive = this.request?.files?.progressives ?: return null

        return (progressive.find { it.quality == "720p" }
            ?: progressive.find { it.quality == "960p" }
            ?: progressive.find { it.quality == "1080p" }
            ?: progressive.find { it.quality == "640p" })?.url
            ?: progressive.firstOrNull()?.url
    }
}
