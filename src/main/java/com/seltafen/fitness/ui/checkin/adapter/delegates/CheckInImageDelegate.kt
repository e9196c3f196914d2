package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.graphics.Bitmap
import android.widget.ImageView
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * Returns null for a null or blank string, so callers must handle having no request to load.
 */
private fun getRequestBuilder(imageView: ImageView, base64String: String?): RequestBuilder<Bitmap>? {
    val base64Data = base64String?.takeIf { it.isNotBlank() }

    // The decoded data is loaded as a Bitmap with Glide bound to the ImageView.
    return base64Data?.let {
        Glide.with(imageView)
            .asBitmap()
            .load(ImageCompressionUtil.decode(it))
    }
}
