package com.seltafen.fitness.modules.chat.legacy.utils

/**
 * Image formats accepted in chat.
 */
enum class ChatImageType(val extension: String, val mimeType: String) {
    JPG("jpg", "image/jpeg"),
    PNG("png", "image/png")
}
