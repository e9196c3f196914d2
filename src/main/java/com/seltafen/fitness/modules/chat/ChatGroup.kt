package com.seltafen.fitness.modules.chat

import com.seltafen.fitness.ui.cell.Cell

/**
 * Fields shared by every chat group row (brief, details, header, placeholder).
 */
interface ChatGroup : Cell {
    val groupId: String
    val groupName: String
    val groupImage: String?
    val groupDesc: String?
    val isMainTrainer: Boolean
    val isMute: Boolean
    val unreadCount: Int
}
