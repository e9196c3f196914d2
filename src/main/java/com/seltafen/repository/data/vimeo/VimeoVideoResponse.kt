package com.seltafen.repository.data.vimeo

/**
 * A playable (DASH) URL of a Vimeo video.
 */
data class VimeoVideoResponse(
    val success: Boolean,
    val dash: String
)
