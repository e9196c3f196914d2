/*
 * Names, identifies and sizes an attachment file, typed as an attachment by default.
 */
package com.seltafen.fitness.modules.chat.legacy.local

data class AttachmentPreview(
    val messageType: MessageType = MessageType.ATTACHMENT,
    val fileName: String,
    val fileIdentifier: String,
    val fileSize: Long
)
