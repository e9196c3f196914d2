/*
 * Firestore chat message with an attachment; null timestamps are filled with server time when the
 * document is written.
 */
package com.seltafen.fitness.modules.chat.legacy.local

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class AttachmentMessage(
    @ServerTimestamp
    val timestamp: Date?,
    @ServerTimestamp
    val _uat: Date?,
    val body: String = "",
    val authorId: String,
    val type: String = "",
    val sub_type: String = "",
    val attachment: AttachmentData = AttachmentData()
)
