/*
 * Collects Google Cast media settings through a chained builder and freezes them into an immutable
 * ChromeCastMedia. Each setter stores its value on the builder and returns the same builder.
 * Title, subtitle and thumbnail go straight into one MediaMetadata created from the media type,
 * while URL, stream type and seek time are kept in plain fields. Calling build() last derives the
 * content type from the URL, then copies the values into the object.
 */
package com.seltafen.fitness.utils.chromecast

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

class ChromeCastMedia private constructor(
    val mediaMetadata: MediaMetadata?,
    val mediaUrl: String,
    val mediaContentType: String,
    val mediaStreamType: Int,
    val seekTime: Long
) {

    /**
     * chrome cast media builder to manage all the chrome cast media values at one place
     */
    class Builder(mediaType: Int) {
        /**
         * Created once per builder, so each thumbnailImage call appends another WebImage to this
         * same metadata object.
         */
        private val movieMetadata = MediaMetadata(mediaType)
        private var seekTime: Long = 0
        private var mediaUrl = ""
        private var mediaContentType = ""
        /**
         * Stays -1 unless streamType is called, and build passes it through unchanged.
         */
        private var mediaStreamType = -1

        fun title(mediaTitle: String): Builder {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, mediaTitle)
            return this
        }

        fun subTitle(mediaTitle: String): Builder {
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, mediaTitle)
            return this
        }

        fun thumbnailImage(thumbnailUrl: String): Builder {
            movieMetadata.addImage(
                WebImage(
                    Uri.parse(thumbnailUrl)
                )
            )
            return this
        }

        fun mediaUrl(url: String): Builder {
            this.mediaUrl = url
            return this
        }

        fun contentType(contentFormat: String): Builder {
            this.mediaContentType = contentFormat
            return this
        }

        fun streamType(streamType: Int): Builder {
            this.mediaStreamType = streamType
            return this
        }

        fun seekTime(seekTime: Long): Builder {
            this.seekTime = seekTime
            return this
        }

        // content type follows the url extension, default is the generic video type
        private fun setStreamType() {
            contentType(
                if (mediaUrl.endsWith(
                        EXTENSION_M3U8,
                        true
                    )
                ) MEDIA_VIDEO_M3U8 else if (mediaUrl.endsWith(EXTENSION_MP4, true)) MEDIA_VIDEO_MP4 else MEDIA_VIDEO
            )
        }

        fun build(): ChromeCastMedia {
            setStreamType()
            return ChromeCastMedia(movieMetadata, mediaUrl, mediaContentType, mediaStreamType, seekTime)
        }
    }


    companion object {
        val MEDIA_VIDEO = "video/*"
        val MEDIA_VIDEO_MP4 = "video/mp4"
        val MEDIA_VIDEO_M3U8 = "application/vnd.apple.mpegurl"
        val EXTENSION_M3U8 = "m3u8"
        val EXTENSION_MP4 = "mp4"

    }
}
