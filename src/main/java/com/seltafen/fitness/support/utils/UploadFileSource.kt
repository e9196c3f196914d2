package com.seltafen.fitness.support.utils

/**
 * Where an uploaded file belongs; picks its Firebase Storage folder.
 */
enum class UploadFileSource {
    CHAT,
    CHAT_ATTACHMENT,
    CHAT_AUDIO,
    CHAT_VIDEO,
    CHECK_IN,
    PROFILE
}
