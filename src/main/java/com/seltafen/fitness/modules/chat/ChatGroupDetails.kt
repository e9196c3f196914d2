/*
 * Holds the ChatGroup fields plus a joinedTimestamp stored as a String; data-class equality
 * compares all eight properties.
 */
package com.seltafen.fitness.modules.chat

data class ChatGroupDetails(
    override val groupId: String,
    override val groupName: String,
    override val groupImage: String?,
    override val groupDesc: String?,
    override val isMainTrainer: Boolean,
    override val isMute: Boolean,
    override val unreadCount: Int,
    val joinedTimestamp: String
) : ChatGroup
