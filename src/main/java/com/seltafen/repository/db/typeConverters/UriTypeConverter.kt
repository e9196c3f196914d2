/*
 * Room type converter that stores a Uri as its string form and reads it back with Uri.parse.
 */
package com.seltafen.repository.db.typeConverters

import android.net.Uri
import androidx.room.TypeConverter

class UriTypeConverter {
    @TypeConverter
    fun stringToUriType(uriString: String): Uri = Uri.parse(uriString)

    @TypeConverter
    fun uriToStringTye(uri: Uri): String = uri.toString()
}
