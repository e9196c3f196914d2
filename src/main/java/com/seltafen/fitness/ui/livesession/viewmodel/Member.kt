/*
 * Mutable holder for one call participant: call state, display name and picture, plus optional
 * Twilio audio and video tracks, participant and room.
 */
package com.seltafen.fitness.ui.livesession.viewmodel

import com.twilio.video.AudioTrack
import com.twilio.video.Participant
import com.twilio.video.Room
import com.twilio.video.VideoTrack

data class Member(
    var callState: CallState,
    var name: String?,
    var profilePic: String? = null,
    var audioTrack: AudioTrack? = null,
    var videoTrack: VideoTrack? = null,
    var participant: Participant? = null,
    var room: Room? = null
)
