package com.seltafen.fitness.ui.helper

/**
 * Playback state of a video in whole seconds: its length, the part played and the part buffered.
 */
data class PlaybackProgress(
    var total: Long,
    var completed: Long,
    var buffered: Long
)
