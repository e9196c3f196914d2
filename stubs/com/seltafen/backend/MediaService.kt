// Stand-in backend: the video host's config, media download links, cast and stream URLs, all pointing at the video file the run provides.
package com.seltafen.backend

import java.io.File
import java.net.URI

/**
 * The system property `fitness.backend.video` names the video file (a path or a URL) that every
 * video resolves to; without it the video calls answer 503.
 */
internal object MediaService {
    private fun videoFile(): File? = System.getProperty("fitness.backend.video")?.takeIf { it.isNotBlank() }?.let { v ->
        if (URI(v.replace(" ", "%20")).scheme.isNullOrEmpty() || v.matches(Regex("^[A-Za-z]:\\\\.*"))) File(v) else null
    }

    /** A local file is served over this backend's own HTTP (DownloadManager takes only HTTP and HTTPS). */
    private fun videoUrl(): String? = System.getProperty("fitness.backend.video")?.takeIf { it.isNotBlank() }?.let { v ->
        videoFile()?.let { System.getProperty(LocalBackend.URL_PROPERTY) + "media/" + it.name } ?: v
    }

    private val noVideo get() = Reply.error(503, "No video is provided for this run")

    val routes = listOf(
        get("media/{name}") { _, _ -> videoFile()?.takeIf { it.isFile }?.let { Reply.ok(it.readBytes()) } ?: noVideo },
        get("video/{id}/config") { _, p ->
            val url = videoUrl() ?: return@get noVideo
            val progressive = listOf(mapOf("quality" to "720p", "url" to url, "width" to 1280, "height" to 720))
            Reply.ok("data.vimeo.VimeoConfig", mapOf("request" to mapOf("files" to mapOf("progressive" to progressive)),
                "video" to mapOf("id" to p.getValue("id").toLongOrNull())))
        },
        post("rpc/mediaDownload/{cid}") { c, _ -> mediaDownload(c) },
        post("rpc/cast") { c, _ ->
            if (c.uid == null) return@post Reply.error(401, "Not signed in")
            val url = videoUrl() ?: return@post noVideo
            Reply.ok(mapOf("success" to true, "urls" to c.list("urls").map { url }))
        },
        get("vimeo/{fbproject}/{cid}/mpd/{vid}") { _, p ->
            val url = videoUrl() ?: return@get noVideo
            Reply.ok(mapOf("success" to true, p.getValue("vid") to url))
        },
    )

    /** A download link for each media item asked for, keeping its url so the app can match them. */
    @Suppress("UNCHECKED_CAST")
    private fun mediaDownload(c: Call): Reply {
        if (c.uid == null) return Reply.error(401, "Not signed in")
        val url = videoUrl() ?: return noVideo
        val media = (c.list("media") as List<Map<String, Any?>?>).filterNotNull().map { m ->
            mapOf("type" to m["type"], "url" to m["url"], "secure" to m["secure"], "availableResolutions" to m["availableResolutions"],
                "dl_url" to if (m["type"] == "video" || m["videoId"] != null) url else m["url"])
        }
        return Reply.ok("model.misc.DownloadVideoResponse", mapOf("media" to media))
    }
}
