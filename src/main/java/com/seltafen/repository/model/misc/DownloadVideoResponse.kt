/*
 * Gson response body whose "media" key holds a list of MediaResponse entries.
 */
package com.seltafen.repository.model.misc

import com.google.gson.annotations.SerializedName

data class DownloadVideoResponse(
    @SerializedName("media")
    val media: List<MediaResponse>
)
