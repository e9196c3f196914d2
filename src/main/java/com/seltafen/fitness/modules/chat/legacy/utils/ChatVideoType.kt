package com.seltafen.fitness.modules.chat.legacy.utils

/**
 * Video formats accepted in chat.
 */
enum class ChatVideoType(val extension: String, val mimeType: String) {
    MP4("mp4", "video/mp4"),
    MOV("mov", "video/quicktime"),
    THREE_GP("3gp", "video/3gpp")
}
