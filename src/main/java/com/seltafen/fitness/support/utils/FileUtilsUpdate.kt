/*
 * Copies content picked by URI into per-category folders under the app's external files directory,
 * naming each copy with a random UUID plus an extension derived from its MIME type. The MIME type
 * comes from the content resolver for content URIs, or otherwise from the URL's extension, and is
 * then mapped to one of five extensions. An unmapped type stops the copy. Paths for existing files
 * and for compressed variants use the same folder layout. The Application is injected through
 * Koin, so Koin must be started before any member is used.
 */
package com.seltafen.fitness.support.utils

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import org.koin.core.KoinComponent
import org.koin.core.inject

@Suppress("LocalVariableName")
object FileUtilsUpdate : KoinComponent {
    private val application: Application by inject()
    const val EXTENSION_PNG = ".png"
    const val EXTENSION_JPG = ".jpg"
    const val EXTENSION_MP3 = ".mp3"
    const val EXTENSION_MP4 = ".mp4"
    const val EXTENSION_MOV = ".mov"
    const val COMPRESSED_PREFIX = "compress_"

    enum class AppFileType(val folderName: String) {
        APP_FILE("app_file"),
        APP_IMAGE("app_image"),
        APP_VIDEO("app_video"),
        APP_DOCUMENT("app_document"),
        APP_CHAT_IMAGE("app_chat_image"),
        APP_CHAT_VIDEO("app_chat_video"),
        APP_CHAT_DOCUMENT("app_chat_document"),
        APP_CHAT_AUDIO("app_chat_audio"),
        APP_CHECKIN_IMAGE("app_checkin_image"),
        APP_PROFILE_IMAGE("app_profile_image")
    }

    fun getFileMimeType(uri: Uri): String? = when {
        uri.scheme == ContentResolver.SCHEME_CONTENT -> {
            application.contentResolver.getType(uri)
        }
        else -> {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            // Lowercased so "PHOTO.JPG" resolves the same as "photo.jpg".
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())
        }
    }

    /**
     * Both JPEG spellings map to ".jpg"; any other type, including null, yields null.
     */
    private fun getFileExtensionType(mineType: String?): String? {
        return when (mineType) {
            "image/jpg", "image/jpeg" -> EXTENSION_JPG
            "image/png" -> EXTENSION_PNG
            "video/mp4" -> EXTENSION_MP4
            "audio/mpeg" -> EXTENSION_MP3
            "video/quicktime" -> EXTENSION_MOV
            else -> null
        }
    }

    private fun createAppFolderFileFor(fileType: AppFileType, extension: String?): String {
        val folder =
            File(application.getExternalFilesDir(null)!!.absolutePath + File.separator + fileType.folderName + File.separator)

        if (!folder.exists())
            folder.mkdirs()

        // With a null extension the name is a bare UUID.
        val fileName = UUID.randomUUID().toString() + (extension ?: "")
        val destinationFile = File(folder, fileName)
        return destinationFile.absolutePath
    }

    /**
     * Unlike createAppFolderFileFor, this neither creates the folder nor checks that the file
     * exists; it only builds the path.
     */
    fun getAppFolderFileFor(type: AppFileType, fileName: String): String {
        val folder =
            File(application.getExternalFilesDir(null)!!.absolutePath + File.separator + type.folderName + File.separator)

        val destinationFile = File(folder, fileName)
        return destinationFile.absolutePath
    }

    fun getAppFolderFileForCompression(filePath: String): String {
        val file = File(filePath)
        val originalFileName = file.name
        // For example, "/x/app_image/a.jpg" becomes "/x/app_image/compress_a.jpg".
        return filePath.replace(originalFileName, COMPRESSED_PREFIX + originalFileName)
    }

    fun copyFileUriToAppFolder(uri: Uri, type: AppFileType): String? {
        val mimeType = getFileMimeType(uri)
        val extension = getFileExtensionType(mimeType)
            ?: return null

        val destinationFilePath = createAppFolderFileFor(type, extension)

        application.contentResolver.openInputStream(uri).use { inputStream ->
            if (inputStream == null) return null
            FileOutputStream(destinationFilePath).use {
                inputStream.copyTo(it)
                it.flush()
            }
        }
        return destinationFilePath
    }
}
