package com.seltafen.repository.data

/**
 * Player state shared with the remote desktop player through the sessions document.
 */
enum class PlaybackSessionState(val value: String) {
    LOADING("loading"),
    READY("ready"),
    PLAYING("playing"),
    PAUSED("paused"),
    ERROR("error")
}
