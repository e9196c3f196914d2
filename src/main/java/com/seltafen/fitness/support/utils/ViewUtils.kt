/*
 * Renders views to bitmaps and saves them as JPEGs in the app cache, external Downloads or the
 * public Pictures collection, returning a Uri where one is made. It also registers files with the
 * media store and scanner, builds gradient drawables and rewrites image URLs by screen width.
 * getImageUriFromView draws the view and hands the bitmap to one of two save helpers. The cache
 * and media-store paths read the Application injected by Koin, so they need Koin started first.
 * Every file name is the current millisecond count, so names are unique only to the millisecond.
 */
package com.seltafen.fitness.support.utils

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.core.content.FileProvider

import com.seltafen.fitness.support.helper.DateHelper

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

object ViewUtils : KoinComponent {
    /**
     * Resolved lazily on first access, which is the first call to saveImageToCache or
     * saveMediaToStorage.
     */
    private val application: Application by inject()
    /**
     * Take screenshot of a view and returns the Uri
     *
     * @param view
     * @param saveToExternalStorage whether to save the copied file in external storage or not.
     * @return the shared uri is returned.
     */
    fun getImageUriFromView(
        view: View,
        saveToExternalStorage: Boolean = false
    ): Uri? {
        val uri: Uri?
        val bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is painted first so the view's own drawing lands on top of it. Without a
        // background the canvas is filled white, so no area stays transparent.
        if (view.background != null) {
            view.background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        // The default false takes the cache path, which gives a FileProvider content Uri. True
        // gives a plain file Uri.
        uri = if (saveToExternalStorage) {
            saveImageToExternalStorage(bitmap = bitmap)
        } else {
            saveImageToCache(bitmap)
        }
        return uri
    }

    /**
     * Returns a file Uri under external storage's Downloads folder, or null if any IOException
     * occurs while writing.
     */
    private fun saveImageToExternalStorage(bitmap: Bitmap): Uri? {
        var uri: Uri? = null
        val dir = File(
            Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_DOWNLOADS
        )
        try {
            dir.mkdirs()
            val imageFile = File(dir, "${(System.currentTimeMillis())}.jpg")
            val outputStream = FileOutputStream(imageFile)
            // Quality is 60 on the 0 to 100 scale, trading detail for a smaller shared file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
            outputStream.flush()
            outputStream.close()
            uri = Uri.fromFile(imageFile)
        } catch (e: IOException) {
            Timber.e(Exception("IOException while trying to write file for sharing: ${e.message}"))
        }
        return uri
    }

    /**
     * Writes into a Download subfolder of the app cache. The resulting content Uri can be granted
     * to other apps, unlike a raw cache path.
     */
    fun saveImageToCache(bitmap: Bitmap): Uri? {
        var uri: Uri? = null
        val dir = File(
            application.cacheDir,
            Environment.DIRECTORY_DOWNLOADS
        )
        try {
            dir.mkdirs()
            val imageFile = File(dir, "${(System.currentTimeMillis())}.jpg")
            val outputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
            outputStream.flush()
            outputStream.close()
            // FileProvider.getUriForFile throws IllegalArgumentException when the authority or
            // path is not set up. Only IOException is caught here, so that exception propagates to
            // the caller.
            val authority = "${application.packageName}.contentprovider"
            uri = FileProvider.getUriForFile(
                application,
                authority,
                imageFile
            )
            authority.dump()
        } catch (e: IOException) {
            Timber.e(Exception("IOException while trying to write file for sharing: ${e.message}"))
        }
        return uri
    }

    @Throws(FileNotFoundException::class)
    fun saveMediaToStorage(bitmap: Bitmap) {
        val filename = "${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null
        // On Q and later the image goes through a MediaStore row whose relative path is Pictures.
        // Before Q the file is written directly into the public Pictures directory.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            application.contentResolver?.also { contentResolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // If insert returns null, fos stays null and the later use block is skipped, so no
                // image is written.
                fos = imageUri?.let { contentResolver.openOutputStream(it) }
            }
        } else {
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, filename)
            fos = FileOutputStream(image)
        }
        // use closes the stream even if compress throws.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }

    /**
     * Suspends on the IO dispatcher. insertImage adds each path to the media store titled IMG_
     * plus the current millis. Then one scan covers all the paths.
     */
    suspend fun showImagesInGallery(context: Context, paths: Array<String>) {
        withContext(Dispatchers.IO) {
            paths.forEach {
                MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    it,
                    "IMG_${DateHelper.getCurrentTimeInMillis()}", null
                )
            }
            if (paths.isNotEmpty()) {
                MediaScannerConnection.scanFile(context, paths, null, null)
            }
        }
    }

    fun scanFileThroughMediaScanner(context: Context, paths: Array<String>) {
        // Starts a new scope not tied to any lifecycle and returns at once. The scan finishes in
        // the background with no callback.
        CoroutineScope(Dispatchers.IO).launch {
            MediaScannerConnection.scanFile(context, paths, null, null)
        }
    }

    /**
     * This function returns the [GradientDrawable] for the provided arguments.
     *
     * @param colors The colors to be used in the gradient. Can have more than 3 colors.
     * @param orientation The gradient orientation. Default is [GradientDrawable.Orientation.TR_BL].
     * @param radius The corner radius of the gradient drawable.
     *
     * @return [GradientDrawable]
     **/
    fun getGradientDrawable(
        colors: IntArray,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TR_BL,
        radius: Float? = null
    ): GradientDrawable {
        return GradientDrawable(
            orientation,
            colors
        ).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            // A null radius leaves the drawable's default corners untouched.
            if (radius != null) {
                cornerRadius = radius
            }
        }
    }

    /**
     * The ratios are kept as strings rather than numbers.
     */
    const val VIDEO_LANDSCAPE_SQUEEZE_RATIO = "2.2"
    const val VIDEO_LANDSCAPE_RATIO = "1.5"
    const val VIDEO_SQUARE_RATIO = "1"

    /**
     * This function tries to lower the resolution of the images to match the screen
     * size of the device. This will not work if the URL is not of the image server in the cloud.
     * The images are in google cloud and the image server returns optimized image based on the
     * parameters.
     */
    fun optimizedImageUrl(url: String): String {
        // Blank input is returned unchanged before URL parsing. Any other non-URL text makes URL
        // throw MalformedURLException.
        if (url.trim().isEmpty()) {
            return url
        }
        var isCloudStorage = true
        val host = URL(url).host
        if (!host.contains("googleapis")) {
            isCloudStorage = false
        }

        // Picks the smallest bucket above the device's system display width. For example, a width
        // of 1080 gives "1280", and 1920 or more gives "original".
        val size = when {
            Resources.getSystem().displayMetrics.widthPixels < 240 -> {
                "240"
            }
            Resources.getSystem().displayMetrics.widthPixels < 640 -> {
                "640"
            }
            Resources.getSystem().displayMetrics.widthPixels < 1280 -> {
                "1280"
            }
            Resources.getSystem().displayMetrics.widthPixels < 1920 -> {
                "1920"
            }
            else -> {
                "original"
            }
        }
        // Every "%2F240%2F" segment is swapped. For example, ".../o%2F240%2Fa.jpg" at width 1080
        // becomes ".../o%2F1280%2Fa.jpg". For other hosts the whole segment, encoded slashes
        // included, is replaced by the bare size.
        return if (isCloudStorage) {
            url.replace("%2F240%2F", "%2F$size%2F")
        } else {
            url.replace("%2F240%2F", size)
        }
    }


}
