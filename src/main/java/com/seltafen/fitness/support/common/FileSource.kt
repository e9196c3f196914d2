package com.seltafen.fitness.support.common

/**
 * What a queued upload belongs to.
 */
enum class FileSource {
    CHAT,
    CHAT_ATTACHMENT,
    CHAT_AUDIO,
    CHAT_VIDEO,
    CHECK_IN,
    PROFILE
}
