/*
 * Describes one check-in photo with its date, aspect ratio, identifiers, caption text, loading and
 * optional flags, pose type and pose data, and parcels it. It also builds a LocalStorageFile that
 * pairs a local file path with a check-in download storage reference. The parcel constructor reads
 * fields in the same order writeToParcel writes them.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.repository.platform.data.domain.checkin.FDPoseData

data class PhotoModel(val date: String?, val aspectRatio: Float = 0.67f, val identifier: String? = null, val bottomText: String? = null, var isLoading : Boolean = false,var isOptional : Boolean = true, val poseType: String? = null, val poseData: FDPoseData? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readParcelable(PhotoModel::class.java.classLoader)
    )

    /**
     * Joins poseType and identifier with an underscore. Kotlin string concatenation renders null
     * as the text "null", so a photo with neither value gives "null_null".
     */
    fun fileName() = poseType +"_" + identifier

    /**
     * Uses the pose data identifier instead of identifier when it is present. In that case the
     * local path built in bestPath can differ from the remote name taken from fileName.
     */
    private fun fileNameInternal() = if(poseData?.identifier.isNullOrEmpty()) fileName() else poseType +"_" + poseData?.identifier

    fun bestPath() = LocalStorageFile(
        FileUtils.getLocalFilePath(fileNameInternal()),
        ImageReferenceUtils.getDownloadStorageRef(
            UploadFileSource.CHECK_IN,
            fileName(),
            false
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeFloat(aspectRatio)
        parcel.writeString(identifier)
        parcel.writeString(bottomText)
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isOptional) 1 else 0)
        parcel.writeString(poseType)
        parcel.writeParcelable(poseData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoModel> {
        override fun createFromParcel(parcel: Parcel): PhotoModel {
            return PhotoModel(parcel)
        }

        override fun newArray(size: Int): Array<PhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
