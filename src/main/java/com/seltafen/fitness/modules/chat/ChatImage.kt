/*
 * A ChatMessage whose added content is a non-null image String, while the sender's name and image
 * may be null.
 */
package com.seltafen.fitness.modules.chat

data class ChatImage(
    override val id: String,
    override val timestamp: String,
    override val senderId: String,
    override val senderName: String?,
    override val senderImage: String?,
    override val isMainTrainer: Boolean,
    val image: String,
) : ChatMessage
