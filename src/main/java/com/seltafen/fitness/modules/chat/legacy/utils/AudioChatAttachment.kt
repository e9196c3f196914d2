/*
 * Immutable record of one audio message attachment: its body, type, identifier, byte size and
 * duration.
 */
package com.seltafen.fitness.modules.chat.legacy.utils

import com.seltafen.fitness.modules.chat.legacy.local.MessageType

data class AudioChatAttachment(
    val body: String,
    val messageType: MessageType,
    val identifier: String,
    val fileSize: Long,
    val duration: Int
)
