package com.seltafen.fitness.modules.chat.legacy.utils

/**
 * How the audio sheet opens: record, listen back and send, or play a received audio at once.
 */
enum class AudioChatMode {
    RECORD_PLAY_SEND,
    DIRECT_AUDIO_PLAY
}
