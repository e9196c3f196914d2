package com.seltafen.repository.db.typeConverters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a Date as epoch milliseconds.
 */
class DateConverter {
    @TypeConverter
    fun longToDate(time: Long): Date = Date(time)

    @TypeConverter
    fun dateToLong(date: Date): Long = date.time
}
