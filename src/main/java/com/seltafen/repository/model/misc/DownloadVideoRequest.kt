/*
 * Gson request body that wraps a list of MediaModel entries under the "media" JSON key.
 */
package com.seltafen.repository.model.misc

import com.seltafen.repository.data.MediaModel
import com.google.gson.annotations.SerializedName

data class DownloadVideoRequest(
    @SerializedName("media")
    val media: List<MediaModel>
)
