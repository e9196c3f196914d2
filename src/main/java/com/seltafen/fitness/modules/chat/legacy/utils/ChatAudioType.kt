package com.seltafen.fitness.modules.chat.legacy.utils

/**
 * Audio format of recorded chat voice messages.
 */
enum class ChatAudioType(val extension: String, val mimeType: String) {
    MP3("mp3", "audio/mpeg")
}
