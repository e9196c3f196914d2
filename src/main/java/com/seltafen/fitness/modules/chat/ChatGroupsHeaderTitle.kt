package com.seltafen.fitness.modules.chat

import com.seltafen.fitness.ui.cell.Cell

/**
 * Section title in the chat groups list ("Groups", "Support").
 */
data class ChatGroupsHeaderTitle(val title: String) : Cell
