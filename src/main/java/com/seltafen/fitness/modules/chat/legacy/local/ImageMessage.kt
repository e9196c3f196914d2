/*
 * Image message with its media data; when either nullable @ServerTimestamp date is null, Firestore
 * fills it with the server time on write.
 */
package com.seltafen.fitness.modules.chat.legacy.local

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class ImageMessage(
    @ServerTimestamp
    val timestamp: Date?,
    @ServerTimestamp
    val _uat: Date?,
    val authorId: String,
    val type: String = "",
    val media: MediaData = MediaData()
)
