package com.seltafen.fitness.support.utils

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.StringCharacterIterator
import java.util.Locale
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

object FileUtils : KoinComponent {
    private val application: Application by inject()

    /**
     * Authority of the app's FileProvider, the same one ViewUtils shares images through.
     */
    private fun providerAuthority(context: Context) = "${context.packageName}.contentprovider"

    /**
     * Content Uris ask their provider; file and web Uris are looked up by their extension.
     */
    fun getMimeType(uri: Uri): String? {
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            application.contentResolver.getType(uri)
        } else {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        }
    }

    /**
     * PNG and WEBP keep their format; everything else is written as JPEG.
     */
    fun getBitmapCompressFormat(mimeType: String?): Bitmap.CompressFormat {
        return when (mimeType?.lowercase(Locale.ROOT)) {
            "image/png" -> Bitmap.CompressFormat.PNG
            "image/webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /**
     * The extension of a file name without its dot, "" when it has none: "clip.mp4" gives "mp4".
     */
    fun getExtentionName(fileName: String): String {
        val name = fileName.substringAfterLast('/')
        return if (name.contains(".")) name.substringAfterLast('.') else ""
    }

    /**
     * The extension of the Uri's last path segment, "" when it has none.
     */
    fun getExtensionFromUri(uri: Uri): String {
        return getExtentionName(uri.lastPathSegment ?: "")
    }

    /**
     * Path of a file in the app's download folder of the given type (e.g. "wo_video"); an empty
     * name gives the folder itself.
     */
    fun getDownloadFileLocalPath(fileName: String, folder: String): String {
        val root = application.getExternalFilesDir(null) ?: application.filesDir
        val dir = File(root, folder)
        if (!dir.exists()) dir.mkdirs()
        return File(dir, fileName).absolutePath
    }

    /**
     * Path of a check-in photo kept on the device, in the pictures "checkIn" folder that check-in
     * uploads compress into.
     */
    fun getLocalFilePath(fileName: String): String {
        val dir = File(
            application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                    File.separator + "checkIn"
        )
        if (!dir.exists()) dir.mkdirs()
        return File(dir, fileName).absolutePath
    }

    /**
     * A new file for the camera to write a photo into.
     */
    val imageCapturePath: File
        get() {
            val dir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?: application.filesDir
            if (!dir.exists()) dir.mkdirs()
            return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        }

    fun deleteFile(file: File): Boolean {
        return file.exists() && file.delete()
    }

    fun deleteFile(filePath: String): Boolean {
        return deleteFile(File(filePath))
    }

    /**
     * Display name and size in bytes of picked content; the size is -1 when the provider does not
     * know it. Null when the Uri cannot be queried.
     */
    fun getFileDetailFromUri(context: Context, uri: Uri): Pair<String, Long>? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = File(uri.path ?: return null)
            return Pair(file.name, if (file.exists()) file.length() else -1L)
        }
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val name = if (nameIndex >= 0) cursor.getString(nameIndex) else null
                val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else -1L
                Pair(name ?: uri.lastPathSegment ?: "", size)
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Local file path behind a Uri: the path of a file Uri, or the data column of media content.
     * Null when there is none.
     */
    fun getPath(uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        return try {
            application.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            )?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * A content Uri other apps may read for a file of this app, null when the file lies outside the
     * provider's paths.
     */
    fun getUriFromFilePath(context: Context, filePath: String): Uri? {
        return try {
            FileProvider.getUriForFile(context, providerAuthority(context), File(filePath))
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            null
        }
    }

    /**
     * Writes the bitmap into the public Pictures collection and returns its Uri, null when writing
     * fails.
     */
    fun saveBitmapToExternalPublicStorage(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        mimeType: String
    ): Uri? {
        var uri: Uri? = null
        var outputStream: OutputStream? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                outputStream = uri?.let { context.contentResolver.openOutputStream(it) }
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val file = File(dir, fileName)
                outputStream = FileOutputStream(file)
                uri = Uri.fromFile(file)
            }
            outputStream?.use {
                bitmap.compress(getBitmapCompressFormat(mimeType), 100, it)
            } ?: return null
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
        return uri
    }

    fun openFile(filePath: String, context: Context) {
        openFile(File(filePath), context)
    }

    /**
     * Opens the file in an app that can view its type.
     */
    fun openFile(file: File, context: Context) {
        val uri = getUriFromFilePath(context, file.absolutePath) ?: return
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(getExtentionName(file.name).lowercase(Locale.ROOT)) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    /**
     * Byte count in SI units with one decimal: 999 gives "999 B", 1_234 gives "1.2 kB".
     */
    fun humanReadableByteCountSI(bytes: Long): String {
        if (-1000 < bytes && bytes < 1000) {
            return "$bytes B"
        }
        var value = bytes
        val ci = StringCharacterIterator("kMGTPE")
        while (value <= -999950 || value >= 999950) {
            value /= 1000
            ci.next()
        }
        return String.format(Locale.getDefault(), "%.1f %cB", value / 1000.0, ci.current())
    }
}
