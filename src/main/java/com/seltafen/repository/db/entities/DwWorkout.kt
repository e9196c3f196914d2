package com.seltafen.repository.db.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A workout downloaded for offline use: its own video (media, when it has one), the download
 * state, and the workout and its exercises as JSON (json, exJson) to show it offline.
 */
@Entity
data class DwWorkout(

    @PrimaryKey
    var woId: String,
    var reference: String,
    var name: String,
    var type: String,
    @Embedded
    var media: DwMedia?,
    @Embedded
    var dwStatusInfo: DwStatusInfo,
    var json: String? = null,
    var exJson: String? = null,
    var created: String? = null
)
