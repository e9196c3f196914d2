/*
 * Defines the shared message fields that each chat cell subclass copies from a source message;
 * every field has a default, so the class also has a no-argument constructor.
 */
package com.seltafen.fitness.modules.chat.legacy.local.cells

import com.seltafen.fitness.modules.chat.legacy.local.MediaData
import com.seltafen.fitness.ui.cell.Cell
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

open class BaseMessage(
        @ServerTimestamp
        var timestamp: Timestamp? = null,
        val body: String = "",
        val authorId: String = "",
        val type: String = "",
        val media: MediaData = MediaData()
) : Cell
