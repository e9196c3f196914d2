package com.seltafen.fitness.support.imageCompression

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Compresses a given file to a smaller resolution and returns that.
 * Uses the default compressor configuration.
 *
 * @param context the context
 * @return the compressed file
 */
@Throws(IOException::class)
fun File.compressToFile(context: Context): File? {
    // Shares the default instance, so the first context given to getDefault decides the output
    // directory.
    return Compressor.getDefault(context).compressToFile(this)
}
