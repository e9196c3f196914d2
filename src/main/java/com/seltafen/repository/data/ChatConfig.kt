/*
 * Holds chat limits and channel settings that Firestore maps onto it by the snake_case keys given
 * through @PropertyName, and that can travel as a Parcelable. Any key absent from the stored
 * document leaves its property at the default.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatConfig(

    @get:PropertyName("client_max_file_size")
    @set:PropertyName("client_max_file_size")
    var client_max_file_size: Double? = null,

    @get:PropertyName("client_max_video_duration")
    @set:PropertyName("client_max_video_duration")
    var client_max_video_duration: Double? = null,

    @get:PropertyName("client_max_video_size")
    @set:PropertyName("client_max_video_size")
    var client_max_video_size: Double? = null,

    @get:PropertyName("client_max_audio_duration")
    @set:PropertyName("client_max_audio_duration")
    var client_max_audio_duration: Int? = null,

    @get:PropertyName("direct_message_profile_url")
    @set:PropertyName("direct_message_profile_url")
    var direct_message_profile_url: String? = null,

    @get:PropertyName("dm_is_support_channel")
    @set:PropertyName("dm_is_support_channel")
    var dm_is_support_channel: Boolean? = null,

    @get:PropertyName("mode")
    @set:PropertyName("mode")
    var mode: String? = ChatModes.ALL_CHANNELS.value

) : Model(), Parcelable
