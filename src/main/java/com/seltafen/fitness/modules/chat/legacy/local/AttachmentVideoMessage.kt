/*
 * Firestore chat message carrying video data; null timestamps receive server time on write, and
 * there is no sub_type field.
 */
package com.seltafen.fitness.modules.chat.legacy.local

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class AttachmentVideoMessage(
    @ServerTimestamp
    val timestamp: Date?,
    @ServerTimestamp
    val _uat: Date?,
    val body: String = "",
    val authorId: String,
    val type: String = "",
    val attachment: AttachmentVideoData = AttachmentVideoData()
)
