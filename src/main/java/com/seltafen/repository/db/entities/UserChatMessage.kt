/*
 * Carries the UserChat fields plus sender name, image and showImage and group-chat flags, without
 * being a Room entity.
 */
package com.seltafen.repository.db.entities

import java.util.Date

/*
 * This class represents a chat message. Equality and hash code depend on id only.
 */
data class UserChatMessage(
    val id: String,
    val authorId: String,
    val body: String?,
    val date: Date,
    val type: String,
    val isSent: Boolean = true,
    var downloadingStatus: Int = 0,
    var downloadingPercent: Int? = null,
    val deepLink: String? = null,
    val media: ChatMedia?,
    val staffId: String? = null,
    val senderName: String? = null,
    val senderImage: String? = null,
    val senderImageData: String? = null,
    val showImage: Boolean = false,
    val isGroupChatMessage: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        // Copies that share an id but differ in body, progress or sender fields count as one
        // message in sets and maps.
        return other is UserChatMessage && other.id == this.id
    }

    override fun hashCode(): Int {
        // Tied to id alone, the hash stays stable while the var downloading fields change.
        return this.id.hashCode()
    }
}
