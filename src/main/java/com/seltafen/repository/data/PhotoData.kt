/*
 * Describes one captured view of a photo: a completed flag, the image payload as a string and an
 * identifier. Gson and Firestore both read it under the same keys, and it is Parcelable.
 */
package com.seltafen.repository.data

import android.os.Parcelable

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Completed defaults to false, but being nullable it can still hold null if the stored value is
 * null; imageData maps to the snake_case key image_data.
 */
@Parcelize
data class PhotoData(
    @SerializedName("completed")
    @get:PropertyName("completed")
    @set:PropertyName("completed")
    var completed: Boolean? = false,

    @SerializedName("image_data")
    @get:PropertyName("image_data")
    @set:PropertyName("image_data")
    var imageData: String? = null,

    @SerializedName("identifier")
    @get:PropertyName("identifier")
    @set:PropertyName("identifier")
    var identifier: String? = null
) : Parcelable
