/*
 * File extensions for video media, an HLS playlist and MP4.
 */
package com.seltafen.fitness.ui.enums

enum class MediaExtension(val value: String) {
    VIDEO_HLS_PLAYLIST("m3u8"),
    VIDEO_MP4("mp4"),
}
