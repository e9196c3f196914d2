package com.seltafen.fitness.modules.chat

import com.seltafen.fitness.ui.cell.Cell

/**
 * Sender fields shared by every chat message kind (text, image, video, attachment, deleted).
 */
interface ChatMessage : Cell {
    val id: String
    val timestamp: String
    val senderId: String
    val senderName: String?
    val senderImage: String?
    val isMainTrainer: Boolean
}
