package com.seltafen.fitness.modules.chat.legacy.local

/**
 * Kind of a chat message; value is the message's `type` field as stored (lower case).
 */
enum class MessageType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    ATTACHMENT("attachment")
}
