/*
 * Downscales image files to fit a square box, applies their EXIF rotation, and either writes them
 * to disk or Base64-encodes them as low-quality JPEG. compressImage and the file-based encoders go
 * through decodeSampledBitmapFromFile. That method reads the bounds, picks a target size and a
 * power-of-two sample size, decodes, draws onto a bitmap of the target size, then rotates it. The
 * encoders use a 100 px box and JPEG quality 10, and decode reverses the Base64 step.
 */
package com.seltafen.fitness.support.imageCompression

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import com.seltafen.fitness.support.utils.FileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageCompressionUtil {

    private const val encodedFileMaxSize: Float = 100F
    private const val encodedImageQuality = 10


    @Throws(IOException::class)
    fun compressImage(
        imageFile: File,
        compressFormat: Bitmap.CompressFormat,
        maxSize: Float,
        quality: Int,
        destinationPath: String
    ): FileData {
        // The stream is opened before decoding, so the destination file is created even if no
        // bitmap results. The finally block flushes and closes it on both success and exception.
        val fileOutputStream = FileOutputStream(destinationPath)

        return try {
            val scaledBitmap = decodeSampledBitmapFromFile(imageFile, maxSize)
            // aspect is width over height of the final bitmap, or 1 when decoding returned null.
            // In that case nothing is written and the returned file is empty.
            val aspect = (scaledBitmap?.width ?: 1).toFloat() / (scaledBitmap?.height ?: 1)

            scaledBitmap?.compress(compressFormat, quality, fileOutputStream)
            FileData(File(destinationPath), aspect)
        } finally {
            fileOutputStream.flush()
            fileOutputStream.close()
        }
    }

    @Throws(IOException::class)
    private fun decodeSampledBitmapFromFile(imageFile: File, maxSize: Float): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This bounds-only decode fills outWidth and outHeight with the source size without
        // allocating pixels.
        BitmapFactory.decodeFile(imageFile.absolutePath, options)

        val actualHeight = options.outHeight
        val actualWidth = options.outWidth
        val imgRatio: Float = actualWidth.toFloat() / actualHeight.toFloat()

        val newActualHeight: Float
        val newActualWidth: Float

        // Images smaller than maxSize on both sides get a maxSize square box, which they never
        // exceed, so they keep their size. Otherwise the longer side becomes maxSize and the other
        // follows the ratio: 3000x4000 with maxSize 612 gives a ratio of 0.75 and a 459x612 box.
        if (actualHeight < maxSize && actualWidth < maxSize) {
            BitmapFactory.decodeFile(imageFile.absolutePath)
            newActualHeight = maxSize
            newActualWidth = maxSize
        } else {
            when {
                imgRatio > 1 -> {
                    newActualWidth = maxSize
                    newActualHeight = maxSize / imgRatio
                }
                else -> {
                    newActualHeight = maxSize
                    newActualWidth = maxSize * imgRatio
                }
            }
        }
        val maxRatio = newActualWidth / newActualHeight

        // Resize the original bitmap to fit in a maxSize box while maintaining the
        // aspect ratio.
        var outWidth = actualWidth
        var outHeight = actualHeight
        // A source that is taller relative to the box is fitted by height, a wider one by width.
        // Otherwise both box sides are used. The 3000x4000 example comes out at about 459x612 in
        // every branch.
        if (actualHeight > newActualHeight || actualWidth > newActualWidth) {
            when {
                imgRatio < maxRatio -> {
                    outWidth = (newActualHeight / actualHeight * actualWidth).toInt()
                    outHeight = newActualHeight.toInt()
                }
                imgRatio > maxRatio -> {
                    outHeight =
                        (newActualWidth / actualWidth * actualHeight).toInt()
                    outWidth = newActualWidth.toInt()
                }
                else -> {
                    outHeight = newActualHeight.toInt()
                    outWidth = newActualWidth.toInt()
                }
            }
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, outWidth, outHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // Sets a 16 KB temporary buffer for the decoder.
        options.inTempStorage = ByteArray(16 * 1024)

        var realImage: Bitmap? = null
        try {
            // After this decode, options.outWidth and outHeight hold the sampled bitmap's size,
            // and the ratios below rely on that. An out-of-memory error is logged and leaves
            // realImage null, so the method returns null.
            realImage = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }

        var scaledBitmap: Bitmap? = null

        try {
            scaledBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }

        // Continuing the example, a sample size of 4 decodes 750x1000, so both ratios are 0.612.
        val ratioX = outWidth / options.outWidth.toFloat()
        val ratioY = outHeight / options.outHeight.toFloat()
        val middleX = outWidth / 2.0f
        val middleY = outHeight / 2.0f

        val scaleMatrix = Matrix()
        // Scaling about the output's centre, with the source drawn centred on that point, makes
        // the scaled image fill the output.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        if (scaledBitmap != null && realImage != null) {
            val canvas = Canvas(scaledBitmap)
            canvas.setMatrix(scaleMatrix)
            canvas.drawBitmap(
                realImage,
                middleX - realImage.width / 2,
                middleY - realImage.height / 2,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            // Frees the sampled source once it has been drawn; only scaledBitmap is kept.
            realImage.recycle()

            try {
                val exifInterface = ExifInterface(imageFile.absolutePath)
                val orientation =
                    exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                val matrix = Matrix()
                // Orientation 3 rotates 180 degrees, 6 rotates 90 and 8 rotates 270; any other
                // value leaves the matrix unrotated. Rotations by 90 or 270 swap the width and
                // height.
                when (orientation) {
                    3 -> {
                        matrix.postRotate(180F)
                    }
                    6 -> {
                        matrix.postRotate(90F)
                    }
                    8 -> {
                        matrix.postRotate(270F)
                    }
                }
                scaledBitmap = Bitmap.createBitmap(
                    scaledBitmap,
                    0,
                    0,
                    scaledBitmap.width,
                    scaledBitmap.height,
                    matrix,
                    true
                )
            } catch (e: IOException) {
                // An unreadable EXIF block is logged, and the unrotated bitmap is returned.
                e.printStackTrace()
            }
            return scaledBitmap
        }
        return null
    }

    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Example: for a 3000 wide, 4000 tall source and a 459x612 request, the size starts at 2
        // with halves of 1500 and 2000. Since 750≥459 and 1000≥612, it becomes 4; then 500<612
        // stops the loop, returning 4. The result is 1 when the source fits the request.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = 2
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun encode(bitmap: Bitmap): String {
        val image: Bitmap? =
            Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        val baos = ByteArrayOutputStream()
        image?.compress(
            Bitmap.CompressFormat.JPEG,
            encodedImageQuality,
            baos
        )
        val jpegBytes = baos.toByteArray()
        return Base64.encodeToString(jpegBytes, Base64.DEFAULT)
    }


    fun encode(imageUri: Uri): String {
        val bitmap = decodeSampledBitmapFromFile(
            File(FileUtils.getPath(imageUri)!!),
            encodedFileMaxSize
        )
        val baos = ByteArrayOutputStream()
        bitmap?.compress(
            Bitmap.CompressFormat.JPEG,
            encodedImageQuality,
            baos
        )
        val jpegBytes = baos.toByteArray()
        return Base64.encodeToString(jpegBytes, Base64.DEFAULT)
    }

    @Throws(IOException::class)
    fun encodeFile(imageFile: File): String {
        // With no bitmap, nothing is compressed and the result encodes zero bytes.
        val bitmap = decodeSampledBitmapFromFile(imageFile, encodedFileMaxSize)
        val baos = ByteArrayOutputStream()
        bitmap?.compress(
            Bitmap.CompressFormat.JPEG,
            encodedImageQuality,
            baos
        )
        val jpegBytes = baos.toByteArray()
        return Base64.encodeToString(jpegBytes, Base64.DEFAULT)
    }

    fun encode(imagePath: String): String {
        val bitmap = decodeSampledBitmapFromFile(File(imagePath), encodedFileMaxSize)
        val baos = ByteArrayOutputStream()
        bitmap?.compress(
            Bitmap.CompressFormat.JPEG,
            encodedImageQuality,
            baos
        )
        val jpegBytes = baos.toByteArray()
        return Base64.encodeToString(jpegBytes, Base64.DEFAULT)
    }

    fun decode(imageString: String): Bitmap {
        // Only these two data URI prefixes are stripped; any other prefix is left in and passed to
        // the Base64 decoder.
        val base64Text = imageString.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "").trim()
        val imageByteArray = Base64.decode(base64Text, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
    }

    /**
     * The result of compressImage: the written file and the width-to-height ratio of the bitmap
     * written to it.
     */
    data class FileData(val file: File, val aspect: Float)

}
