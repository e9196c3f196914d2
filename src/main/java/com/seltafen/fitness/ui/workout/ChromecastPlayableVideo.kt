/*
 * Pairs a type string with a media URL; the optional third field stays mutable.
 */
package com.seltafen.fitness.ui.workout

data class ChromecastPlayableVideo(
    val type: String,
    val mediaUrl: String,
    var vimeoPlayableVideo: String? = null
)
