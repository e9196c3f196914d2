/*
 * Carries a list of chat cells with its change type and a scroll-to-bottom flag; indexUpdated
 * defaults to -1 and updateSeenView to false.
 */
package com.seltafen.fitness.modules.chat.legacy.local

import com.seltafen.fitness.ui.cell.Cell

data class ChatResult(
    val chatList: List<Cell>,
    val type: ListChangeType,
    val isScrollToBottom: Boolean,
    val indexUpdated: Int = -1,
    val updateSeenView: Boolean = false
)
