package com.seltafen.fitness.ui.extension

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that loads an image at the given size as the background of any view.
 */
open class LoadImageTarget(
    private val view: View,
    width: Int,
    height: Int
) : CustomTarget<Drawable>(width, height) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}

/**
 * Like LoadImageTarget, but the view shows [bgColor] until the image is loaded, when a load
 * fails and when the load is cleared.
 */
class LoadImageWithBgColorTarget(
    imageView: View,
    private val bgColor: Int,
    width: Int,
    height: Int
) : LoadImageTarget(imageView, width, height) {

    private val target = imageView

    override fun onLoadStarted(placeholder: Drawable?) {
        target.background = ColorDrawable(bgColor)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        target.background = ColorDrawable(bgColor)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        target.background = ColorDrawable(bgColor)
    }
}
