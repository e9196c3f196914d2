/*
 * Decodes image bytes into bitmaps, applies transforms and writes the result as JPEG at quality
 * 100. The first cropImage rotates the image from its EXIF orientation and cuts a 2:3 portrait
 * strip at a horizontal offset scaled from a view height. The other overload only re-encodes the
 * image to the file. mirrorHorizontal returns the transformed bytes instead of writing a file.
 */
package com.seltafen.fitness.support.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.seltafen.fitness.support.utils.dumpError
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

fun ByteArray.cropImage(file: File, x: Float, reqH: Int): File {
    val fos = FileOutputStream(file)
    var newImage = BitmapFactory.decodeByteArray(this, 0, this.size)
    var h = newImage.height
    var w = newImage.width
    try {
        val ei = ExifInterface(this.inputStream())
        val orientation: Int = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        val matrix = Matrix()
        dumpError("Orientation Crop $orientation")
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        // The EXIF rotation is applied only when the decoded bitmap is landscape; a portrait
        // bitmap is kept as decoded.
        if (h < w) {
            newImage = Bitmap.createBitmap(newImage, 0, 0, w, h, matrix, true)
        }
        h = newImage.height
        // Crop width is two thirds of the height, a 2:3 portrait, at most the bitmap width; for h = 1500, w = 1000.
        w = minOf((0.6666667f * h).roundToInt(), newImage.width)
        val pixels = IntArray(w * h)
        // x is scaled from the reqH coordinate space to bitmap pixels. For x = 300, reqH = 1000
        // and h = 1500, the start is 450. With a bitmap width of 1200, 450 + 1000 exceeds it, so
        // the crop falls back to starting at 0.
        var startingPoint = (x * h / reqH).roundToInt()
        if ((startingPoint + w) > newImage.width) startingPoint = 0
        // The stride equals the crop width, so the rows are packed one after another into pixels.
        newImage.getPixels(pixels, 0, w, startingPoint, 0, w, h)
        val bitmap = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
    } catch (exp: IOException) {
        exp.printStackTrace()
    } finally {
        fos.flush()
        fos.close()
    }
    return file
}

fun ByteArray.cropImage(file: File, x: Float, reqH: Int, fromCrop: Boolean = false): File {
    val fos = FileOutputStream(file)
    var newImage: Bitmap? = null
    try {
        newImage = BitmapFactory.decodeByteArray(this, 0, this.size)
        newImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
    } catch (exp: IOException) {
        exp.printStackTrace()
    } finally {
        fos.flush()
        fos.close()
    }
    return file
}

fun ByteArray.mirrorHorizontal(): ByteArray {
    val image = BitmapFactory.decodeByteArray(this, 0, this.size)
    val bos = ByteArrayOutputStream()
    val matrix = Matrix()
    // The image is mirrored first and then rotated 90 degrees, so the output's width and height
    // are swapped.
    matrix.preScale(-1.0f, 1.0f)
    matrix.postRotate(90f)
    Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        .compress(Bitmap.CompressFormat.JPEG, 100, bos)
    return bos.toByteArray()
}
