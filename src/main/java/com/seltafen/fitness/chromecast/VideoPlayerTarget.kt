/*
 * Choices for where video playback goes, one constant per target.
 */
package com.seltafen.fitness.chromecast

enum class VideoPlayerTarget {
    LOCAL, CHROMECAST, RD_PLAYER, WEB_VIDEO_CAST
}
