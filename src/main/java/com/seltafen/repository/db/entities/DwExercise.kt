/*
 * Room table of exercises keyed by exeId; media and status info are flattened into its columns,
 * and json defaults to SQL NULL.
 */
package com.seltafen.repository.db.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DwExercise(

    @PrimaryKey
    var exeId: String,
    var reference: String,
    var name: String,
    var type: String,
    @Embedded
    var media: DwMedia?,
    @Embedded
    var dwStatusInfo: DwStatusInfo,
    @ColumnInfo(defaultValue = "null")
    var json: String? = null

)
