/*
 * Holds image compression settings and writes a downscaled copy of an image file into a
 * destination directory. Settings change only through the nested Builder, which mutates a fresh
 * instance during its own init block and its setter calls. create returns that instance, while
 * getDefault caches one instance with the default values. compressToFile hands the settings to
 * ImageCompressionUtil.compressImage and returns the file written there.
 */
package com.seltafen.fitness.support.imageCompression

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.IOException

class Compressor private constructor(context: Context) {

    private var maxWidth: Float = 612.0f
    private var maxHeight: Float = 816.0f
    private var compressFormat = Bitmap.CompressFormat.PNG
    private var bitmapConfig = Bitmap.Config.ARGB_8888
    private var quality = 80
    /**
     * When getExternalFilesDir returns null, toString on the null path yields the text "null",
     * which is then used as the directory.
     */
    private var destinationDirectoryPath: String =
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path.toString()
    private var fileName: String? = null

    class Builder(context: Context, init: Builder.() -> Unit) {

        private lateinit var compressor: Compressor

        /**
         * The init lambda runs with this Builder as its receiver, so it can call the setters below
         * before build hands back the same instance.
         */
        init {
            compressor = Compressor(context)
            this.init()
        }

        fun maxWidth(init: Builder.() -> Float) = apply { compressor.maxWidth = init(this) }

        fun maxHeight(init: Builder.() -> Float) = apply { compressor.maxHeight = init(this) }

        fun compressFormat(init: Builder.() -> Bitmap.CompressFormat) =
            apply { compressor.compressFormat = init(this) }

        fun bitmapConfig(init: Builder.() -> Bitmap.Config) =
            apply { compressor.bitmapConfig = init(this) }

        fun quality(init: Builder.() -> Int) = apply { compressor.quality = init(this) }

        fun destinationDirectoryPath(init: Builder.() -> String) =
            apply { compressor.destinationDirectoryPath = init(this) }

        fun fileName(init: Builder.() -> String) = apply { compressor.fileName = init(this) }

        fun build(): Compressor = compressor
    }

    @Throws(IOException::class)
    fun compressToFile(file: File?): File? {
        if (file == null) {
            return null
        }

        // maxWidth is passed as the single box size that bounds both sides. Without a fileName,
        // the name is the current time in milliseconds, and no extension is added.
        return ImageCompressionUtil.compressImage(
            file,
            compressFormat,
            maxWidth,
            quality,
            "${destinationDirectoryPath}/${fileName ?: System.currentTimeMillis()}"
        ).file
    }

    companion object {

        @Volatile
        private var INSTANCE: Compressor? = null;

        fun create(context: Context, init: Builder.() -> Unit): Compressor {
            return Builder(context, init).build()
        }

        fun getDefault(context: Context): Compressor {
            if (INSTANCE == null) {
                INSTANCE = Compressor(context)
                synchronized(Compressor::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = Compressor(context)
                    }
                }
            }

            return INSTANCE!!
        }
    }
}
