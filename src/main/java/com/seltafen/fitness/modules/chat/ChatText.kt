/*
 * Holds one text chat entry: the ChatMessage sender fields plus its message string.
 */
package com.seltafen.fitness.modules.chat

/**
 * Equality and copy cover all seven fields.
 */
data class ChatText(
    override val id: String,
    override val timestamp: String,
    override val senderId: String,
    override val senderName: String?,
    override val senderImage: String?,
    override val isMainTrainer: Boolean,
    val message: String,
) : ChatMessage
