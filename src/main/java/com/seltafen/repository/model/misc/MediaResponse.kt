/*
 * Gson model for one media entry, serialized under its own type, url, secure, availableResolutions
 * and dl_url keys; every field is a nullable var that defaults to null.
 */
package com.seltafen.repository.model.misc

import com.google.gson.annotations.SerializedName

data class MediaResponse(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("secure")
    var secure: Boolean? = null,
    @SerializedName("availableResolutions")
    var availableResolutions: String? = null,
    @SerializedName("dl_url")
    var dl_url: String? = null
)
