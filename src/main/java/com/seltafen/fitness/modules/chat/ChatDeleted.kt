/*
 * Holds a deleted chat message, keeping its deletedMessage text with sender fields overridden from
 * ChatMessage.
 */
package com.seltafen.fitness.modules.chat

data class ChatDeleted(
    override val id: String,
    override val timestamp: String,
    override val senderId: String,
    override val senderName: String?,
    override val senderImage: String?,
    override val isMainTrainer: Boolean,
    val deletedMessage: String,
) : ChatMessage
