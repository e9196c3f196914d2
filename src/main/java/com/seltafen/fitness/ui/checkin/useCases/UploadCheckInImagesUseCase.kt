/*
 * Turns a map of pose keys to local image file paths into a batch of upload records and hands the
 * whole batch to the image uploader in one call. Each entry becomes one UploadFile tagged with its
 * pose key, the current date string and a check-in storage reference. Entries whose path is null
 * or yields no last path segment are skipped.
 */
package com.seltafen.fitness.ui.checkin.useCases

import android.net.Uri
import androidx.core.net.toUri
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.FileSource
import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.UploadState
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.upload.ImageUploadUtils
import com.seltafen.repository.db.entities.UploadFile
import java.io.File
import java.util.HashMap

class UploadCheckInImagesUseCase : MediatorUseCase<HashMap<String, String>, Unit>() {

    override fun execute(parameters: HashMap<String, String>) {

        val listUploadFiles: ArrayList<UploadFile> = arrayListOf()

        // Despite its name this holds a day-month-year date string; it is computed once so every
        // file in the batch carries the same date.
        val zoneId = DateHelper.getCurrentDate("dd MMM yyyy")

        parameters.keys.forEach { key ->
            parameters[key]?.let { checkInFilePath ->
                checkInFilePath.toUri().lastPathSegment?.let {
                    // The storage name is the path's last segment with ".jpg" appended, so a path
                    // ending in "/front" is stored as "front.jpg".
                    val storageRef =
                        ImageReferenceUtils.getUploadStorageRef(
                            UploadFileSource.CHECK_IN,
                            checkInFilePath.toUri().lastPathSegment?.plus(".jpg").orEmpty()
                        )

                    listUploadFiles.add(
                        UploadFile(
                            fileStorageReference = storageRef,
                            fileUri = Uri.fromFile(File(checkInFilePath)),
                            uploadState = UploadState.INITIALIZED,
                            fileSource = FileSource.CHECK_IN,
                            contentType = ContentType.IMAGE,
                            progressImageType = null,
                            poseType = key,
                            date = zoneId
                        )
                    )
                }
            }
        }

        // Called only after the loop, so the uploader receives every built record at once.
        ImageUploadUtils.uploadImages(listUploadFiles)
    }
}
