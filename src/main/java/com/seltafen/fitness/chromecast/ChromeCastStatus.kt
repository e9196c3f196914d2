package com.seltafen.fitness.chromecast

/**
 * Where the workout video is playing: on this device, or on a cast device.
 */
enum class ChromeCastStatus {
    LOCAL, REMOTE
}
