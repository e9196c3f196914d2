/*
 * Room type converter that stores a DWState as its enum name; reading an unknown name makes
 * valueOf throw IllegalArgumentException.
 */
package com.seltafen.repository.db.typeConverters

import androidx.room.TypeConverter
import com.seltafen.repository.db.entities.DWState

class DwStateConverter {
    @TypeConverter
    fun stringToUploadState(downloadState: String): DWState = DWState.valueOf(downloadState)

    @TypeConverter
    fun uploadStateToString(uploadState: DWState): String = uploadState.name
}
