package com.seltafen.fitness.support.glide

/**
 * Receives the download percentage (0..100) of the image at url.
 */
interface ImageDownloadProgress {
    fun onDownloadingProgress(url: String, progress: Int)
}
