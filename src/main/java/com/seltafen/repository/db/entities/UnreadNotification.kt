package com.seltafen.repository.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A notification not read yet: who sent it, its text and when (epoch milliseconds).
 */
@Entity
data class UnreadNotification(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var sender: String,
    var body: String,
    var date: Long
)
