/*
 * Loads a GlideUrl as a Bitmap into an ImageView while reporting download percentages to an
 * optional ImageDownloadProgress. It reports 0 up front and registers a progress listener with
 * CoreAppGlideModule under the URL string. On either success or failure it clears that
 * registration and reports 100.
 */
package com.seltafen.fitness.support.glide

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object GlideImageLoader {
    /**
     * Loads the image at the url into the imageView
     * @param url : image url
     * @param imageView : image view
     * @param imageDownloadProgress : progress listener
     * @param requestOptions : optional request options
     */
    fun loadImage(
        url: GlideUrl,
        imageView: ImageView,
        imageDownloadProgress: ImageDownloadProgress? = null,
        requestOptions: RequestOptions? = null,
    ) {
        onConnecting(url.toStringUrl(), imageDownloadProgress)

        // The key is url.toStringUrl(), so progress only arrives if updates are reported under the
        // same string; granularity 1.0 means at most one callback per whole percent.
        CoreAppGlideModule.expect(
            url.toStringUrl(),
            object : CoreAppGlideModule.UIProgressListener {
                override val granualityPercentage: Float
                    get() = 1.0f

                override fun onProgress(bytesRead: Long, expectedLength: Long) {
                    // A non-positive expected length gives no percentage; otherwise, for example,
                    // 512 of 2048 bytes reports 25, with integer division truncating.
                    if (expectedLength > 0) {
                        imageDownloadProgress?.onDownloadingProgress(
                            url.toStringUrl(),
                            (100 * bytesRead / expectedLength).toInt()
                        )
                    }
                }
            }
        )

        val requestListener: RequestListener<Bitmap> = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                onFinished(url.toStringUrl(), imageDownloadProgress)
                // Returning false leaves Glide to handle the failure on the target as usual, such
                // as showing an error placeholder set in the options.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onFinished(url.toStringUrl(), imageDownloadProgress)
                // Returning false lets Glide set the bitmap into the ImageView itself.
                return false
            }
        }

        if (requestOptions == null) {
            GlideApp.with(imageView)
                .asBitmap()
                .load(url)
                .listener(requestListener)
                .into(imageView)
        } else {
            GlideApp.with(imageView)
                .asBitmap()
                .apply(requestOptions)
                .load(url)
                .listener(requestListener)
                .into(imageView)
        }
    }

    private fun onConnecting(url: String, imageDownloadProgress: ImageDownloadProgress?) {
        imageDownloadProgress?.onDownloadingProgress(url, 0)
    }


    /**
     * Drops the listener registration for the URL and reports 100 whether or not the load
     * succeeded.
     */
    internal fun onFinished(url: String, imageDownloadProgress: ImageDownloadProgress?) {
        CoreAppGlideModule.forget(url)
        imageDownloadProgress?.onDownloadingProgress(url, 100)
    }

}
