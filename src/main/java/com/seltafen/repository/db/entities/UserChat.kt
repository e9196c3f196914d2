/*
 * Stores one chat message as a Room row keyed by id.
 */
package com.seltafen.repository.db.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Media columns are flattened into this table under the chat_ prefix; when media is null, they are
 * all null.
 */
@Entity
data class UserChat(
    @PrimaryKey
    val id: String,
    val authorId: String,
    val body: String?,
    val date: Date,
    val type: String,
    val isSent: Boolean = true,
    var downloadingStatus: Int = 0,
    var downloadingPercent: Int? = null,
    val deepLink: String? = null,
    @Embedded(prefix = "chat_")
    val media: ChatMedia?,
    val staffId: String? = null
)
