package com.seltafen.repository.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * A workout video played on the remote (desktop) player (sessions/{id} of the external app). The
 * app writes the video, state and seek requests; the player writes back its position (ts, in
 * seconds), when it applied a seek (seek.rat), when it is done or left (done, disconnect_web).
 */
data class PlaybackSession(
    @get:PropertyName("createdAt") @set:PropertyName("createdAt")
    var createdAt: Timestamp? = null,
    @get:PropertyName("shouldAutoCleanAt") @set:PropertyName("shouldAutoCleanAt")
    var shouldAutoCleanAt: Timestamp? = null,
    @get:PropertyName("title") @set:PropertyName("title")
    var title: String? = null,
    @get:PropertyName("url") @set:PropertyName("url")
    var url: String? = null,
    @get:PropertyName("seek") @set:PropertyName("seek")
    var seek: Seek? = null,
    @get:PropertyName("state") @set:PropertyName("state")
    var state: String? = null,
    @get:PropertyName("ts") @set:PropertyName("ts")
    var ts: Long? = null,
    @get:PropertyName("done") @set:PropertyName("done")
    var done: Boolean? = null,
    @get:PropertyName("disconnect") @set:PropertyName("disconnect")
    var disconnect: Timestamp? = null,
    @get:PropertyName("disconnect_web") @set:PropertyName("disconnect_web")
    var disconnect_web: Timestamp? = null
)
