/*
 * Text message whose body, author and type default to empty; Firestore fills either
 * @ServerTimestamp date with the server time when it is null on write.
 */
package com.seltafen.fitness.modules.chat.legacy.local

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class TextMessage(
    @ServerTimestamp
    val timestamp: Date?,
    @ServerTimestamp
    val _uat: Date?,
    val body: String = "",
    val authorId: String = "",
    val type: String = ""
)
