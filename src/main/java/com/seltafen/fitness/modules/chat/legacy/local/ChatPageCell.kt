/*
 * List cell for one chat message, where date is the only mutable field, starting null, and isSent
 * defaults to true.
 */
package com.seltafen.fitness.modules.chat.legacy.local

import com.seltafen.fitness.ui.cell.Cell
import java.util.Date

class ChatPageCell(
    val id: String,
    val authorId: String = "",
    val body: String = "",
    var date: Date? = null,
    val type: String = "",
    val isSent: Boolean = true,
    val media: MediaData = MediaData()
) : Cell
