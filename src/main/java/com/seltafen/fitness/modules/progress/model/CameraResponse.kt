/*
 * Carries an image identifier and three optional file paths through a Parcel; writeToParcel writes
 * the four strings in field order, and CREATOR reads them back in that same order, so both sides
 * must change together.
 */
package com.seltafen.fitness.modules.progress.model

import android.os.Parcel
import android.os.Parcelable

data class CameraResponse(
    var imageIdentifier: String?,
    var frontFilePath: String? = null,
    var sideFilePath: String? = null,
    var backFilePath: String? = null
) :
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageIdentifier)
        dest.writeString(this.frontFilePath)
        dest.writeString(this.sideFilePath)
        dest.writeString(this.backFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraResponse> =
            object : Parcelable.Creator<CameraResponse> {
                override fun createFromParcel(source: Parcel): CameraResponse {
                    // The four reads fill the constructor by position: identifier, then front,
                    // side and back paths.
                    return CameraResponse(
                        source.readString(), source.readString(), source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<CameraResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
