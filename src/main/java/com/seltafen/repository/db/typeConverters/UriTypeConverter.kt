package com.seltafen.repository.db.typeConverters

import android.net.Uri

class UriTypeConverter {
    /**
     * Round-trips with uriToStringTye; parse does not validate the string.
     */
    fun stringToUriType(uriString: String): Uri = Uri.parse(uriString)

    fun uriToStringTye(uri: Uri): String = uri.toString()
}
