/*
 * Describes one file to download: its kind, name, source URL and target location. Parcelable is
 * written by hand so it can be passed between Android components.
 */
package com.seltafen.fitness.ui.enums

import android.os.Parcel
import android.os.Parcelable

data class DownloadableFile(
    val fileType: DownloadFileType,
    val fileName: String,
    val fileUrl: String,
    val fileDownloadLocation: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by its constant name, and createFromParcel reads the four strings
        // back in this same order, so any change to the order must be made on both sides.
        dest.writeString(fileType.name)
        dest.writeString(fileName)
        dest.writeString(fileUrl)
        dest.writeString(fileDownloadLocation)
    }

    companion object CREATOR : Parcelable.Creator<DownloadableFile> {
        override fun createFromParcel(parcel: Parcel): DownloadableFile {
            return DownloadableFile(
                DownloadFileType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DownloadableFile?> {
            return arrayOfNulls(size)
        }
    }
}
