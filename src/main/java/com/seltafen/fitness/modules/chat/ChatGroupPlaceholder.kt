/*
 * Implements ChatGroup with only its seven fields and no extra state, so placeholders with equal
 * fields compare equal.
 */
package com.seltafen.fitness.modules.chat

data class ChatGroupPlaceholder(
    override val groupId: String,
    override val groupName: String,
    override val groupImage: String?,
    override val groupDesc: String?,
    override val isMainTrainer: Boolean,
    override val isMute: Boolean,
    override val unreadCount: Int,
) : ChatGroup
