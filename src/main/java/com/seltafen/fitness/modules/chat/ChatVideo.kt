/*
 * Holds one video chat entry: the ChatMessage sender fields plus a video string.
 */
package com.seltafen.fitness.modules.chat

/**
 * Equality and copy cover all seven fields.
 */
data class ChatVideo(
    override val id: String,
    override val timestamp: String,
    override val senderId: String,
    override val senderName: String?,
    override val senderImage: String?,
    override val isMainTrainer: Boolean,
    val video: String,
) : ChatMessage
