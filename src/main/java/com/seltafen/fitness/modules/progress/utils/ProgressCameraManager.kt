/*
 * Builds file locations for progress check-in photos in app-specific external storage. The Uri
 * method places front, side or back pictures under a dated CheckIn folder in the downloads
 * directory. The two File methods use one checkIn folder under the pictures directory, create it
 * when missing and return null if that fails. The String overload takes the file prefix from the
 * caller, while the Int overload maps a CameraPicture value to a fixed prefix.
 */
package com.seltafen.fitness.modules.progress.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.seltafen.fitness.modules.progress.model.CameraPicture
import com.seltafen.fitness.support.helper.DateHelper
import java.io.File
import java.util.Date
import timber.log.Timber

object ProgressCameraManager {

    /**
     * Resolves the first external files volume's downloads directory plus
     * pictures/CheckIn/<today's date>, so a front picture gives
     * .../pictures/CheckIn/<date>/front.jpg. The directory is only computed here, not created.
     */
    fun getOutputMediaFileUri(picType: CameraPicture, app: Context): Uri {

        val date = Date()
        val formatedDate =
            DateHelper.format("MM-dd-yyyy", date)
        val mediaStorageDir =
            File(
                "${ContextCompat.getExternalFilesDirs(app,
                Environment.DIRECTORY_DOWNLOADS).firstOrNull()}${File.separator}pictures",
                "CheckIn/$formatedDate")

        // As an expression over the enum, this when has no else, so a new CameraPicture constant
        // will not compile until it gets its own branch.
        return when (picType) {

            CameraPicture.FRONT_PIC -> {
                Uri.fromFile(File("${mediaStorageDir.path}${File.separator}front.jpg"))
            }
            CameraPicture.SIDE_PIC -> {
                Uri.fromFile(File("${mediaStorageDir.path}${File.separator}side.jpg"))
            }
            CameraPicture.BACK_PIC -> {
                Uri.fromFile(File("${mediaStorageDir.path}${File.separator}back.jpg"))
            }
        }
    }

    /**
     * Names the file <picType>_<uuid> with no extension, so picType "front" and uuid "abc" give
     * checkIn/front_abc.
     */
    fun getOutputMediaFile(uuid: String, picType: String, app: Context): File? {
        val appDir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val images = File(appDir?.toString(), "checkIn")

        // mkdirs runs only when the folder is missing, and a failure is logged and returned as
        // null rather than thrown.
        if (!images.exists())
            if (!images.mkdirs()) {
                Timber.tag("FITBUD").e("Failed to create directory")
                return null
            }

        return File("${images.path}${File.separator}${picType}_${uuid}")
    }

    /**
     * Uses the same folder as the String overload, but matches picType against CameraPicture
     * values to choose the front_, side_ or back_ prefix before the uuid.
     */
    fun getOutputMediaFile(uuid: String, picType: Int , app: Context): File? {

        val date = Date()
        val formatedDate =
            DateHelper.format("MM-dd-yyyy", date)

        val appDir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val images = File(appDir?.toString(), "checkIn")

        if (!images.exists())
            if (!images.mkdirs()) {
                Timber.tag("FITBUD").e("Failed to create directory")
                return null
            }

        // An unknown picture type fails with a NullPointerException
        return when (picType) {
            CameraPicture.FRONT_PIC.value -> {
                File("${images.path}${File.separator}front_${uuid}")
            }
            CameraPicture.SIDE_PIC.value -> {
                File("${images.path}${File.separator}side_${uuid}")
            }
            CameraPicture.BACK_PIC.value -> {
                File("${images.path}${File.separator}back_${uuid}")
            }
            else -> null
        }!!
    }
}
