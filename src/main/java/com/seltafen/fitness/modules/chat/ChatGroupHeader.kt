/*
 * Adds header display flags and a totalUnreadCount, kept apart from unreadCount, to the ChatGroup
 * fields; showBackButton defaults to false, so callers may omit it.
 */
package com.seltafen.fitness.modules.chat

data class ChatGroupHeader(
    override val groupId: String,
    override val groupName: String,
    override val groupImage: String?,
    override val groupDesc: String?,
    override val isMainTrainer: Boolean,
    override val isMute: Boolean,
    override val unreadCount: Int,
    val showGroupsCTA: Boolean,
    val totalUnreadCount: Int,
    val showImage: Boolean,
    val showBackButton: Boolean = false
) : ChatGroup
