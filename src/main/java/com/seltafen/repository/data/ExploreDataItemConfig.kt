/*
 * Describes how an explore item is displayed; it is read from JSON through Moshi and parcelled by
 * hand. The Parcel constructor must read in exactly the order writeToParcel writes: type, stroke
 * as 1 or 0, image_shape, the optional image_aspect map, then alignment.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ExploreDataItemConfig(
    @field:Json(name = "type")
    var type: String,

    @field:Json(name = "stroke")
    var stroke: Boolean = false,

    @field:Json(name = "image_shape")
    var image_shape: String?,

    @field:Json(name = "image_aspect")
    var image_aspect: Map<String, Float?>?,

    @field:Json(name = "alignment")
    var alignment: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        kotlin.run {
            // A leading 0 means the map was null; otherwise a size follows, then for each entry a
            // key, a null flag, and a float only when the flag is 1.
            val hasImageAspect = parcel.readInt() != 0
            if (hasImageAspect) {
                val size = parcel.readInt()
                LinkedHashMap<String, Float?>(size).apply {
                    repeat(size) {
                        this[parcel.readString()!!] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                }
            } else null
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(if (stroke) 1 else 0)
        parcel.writeString(image_shape)
        // For example, {"w": 1.5, "h": null} writes 1, 2, "w", 1, 1.5, "h", 0; no float is written
        // for a null value, so the reader must not read one.
        image_aspect?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let {
                    parcel.writeFloat(it)
                }
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(alignment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExploreDataItemConfig> {
        override fun createFromParcel(parcel: Parcel): ExploreDataItemConfig {
            return ExploreDataItemConfig(parcel)
        }

        override fun newArray(size: Int): Array<ExploreDataItemConfig?> {
            return arrayOfNulls(size)
        }
    }
}
