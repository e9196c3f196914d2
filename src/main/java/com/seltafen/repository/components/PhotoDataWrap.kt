/*
 * Describes one check-in pose photo and works out where it is stored. It builds a name from the
 * pose type and an identifier, then pairs a local file path with a remote download reference. The
 * class is Parcelable, so it can be passed between Android components.
 */
package com.seltafen.repository.components

import android.os.Parcelable
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.repository.platform.data.domain.checkin.FDPoseData
import kotlinx.parcelize.Parcelize

@Parcelize
class PhotoDataWrap
(
    var poseData:FDPoseData,
    val poseType: String,
    val identifier: String,
    val aspect: Float,
    val name: String? = null,
    val isOptional: Boolean = true
) : Parcelable {

    fun fileName(): String {
        return "${poseType}_$identifier"
    }

    // Uses poseData's identifier when it is non-empty, otherwise falls back to fileName.
    fun fileNameInternal(): String {
        return if(poseData.identifier.isNullOrEmpty()) fileName() else "${poseType}_${poseData.identifier}"
    }

    // The local file uses the internal name while the remote reference uses fileName. For example,
    // poseType "front", identifier "a1" and pose identifier "x7" give a local "front_x7" and a
    // remote "front_a1".
    fun bestPath(): LocalStorageFile {
        val localFilePath = FileUtils.getLocalFilePath(fileNameInternal())
        return LocalStorageFile(localFilePath, ImageReferenceUtils.getDownloadStorageRef(UploadFileSource.CHECK_IN, fileName(), false))
    }

}
