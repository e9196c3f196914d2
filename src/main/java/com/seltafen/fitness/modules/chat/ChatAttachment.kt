/*
 * Holds a chat message carrying an attachment string, with the sender fields overridden from
 * ChatMessage.
 */
package com.seltafen.fitness.modules.chat

data class ChatAttachment(
    override val id: String,
    override val timestamp: String,
    override val senderId: String,
    override val senderName: String?,
    override val senderImage: String?,
    override val isMainTrainer: Boolean,
    val attachment: String,
) : ChatMessage
