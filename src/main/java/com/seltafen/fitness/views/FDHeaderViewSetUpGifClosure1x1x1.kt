/*
 * Glide listener for the header GIF. On failure it hides the spinner, shows the error label and
 * paints the media background black; on success it only hides the spinner. Both callbacks return
 * false, so Glide still puts the resource or error drawable into the target itself.
 */
package com.seltafen.fitness.views

import android.graphics.Color
import com.seltafen.fitness.databinding.ComponentFdHeaderBinding
import com.seltafen.fitness.support.utils.Visibility
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FDHeaderViewSetUpGifClosure1x1x1 internal constructor(val binding: ComponentFdHeaderBinding) : RequestListener<GifDrawable> {
  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<GifDrawable>?,
    isFirstResource: Boolean
  ): Boolean {
    Visibility(false, binding.progressBarHeader)
    Visibility(true, binding.tvHeaderVideoError)
    binding.backgroundHeaderView.setBackgroundColor(Color.BLACK)
    // false leaves the error handling on the target to Glide.
    return false
  }

  override fun onResourceReady(
    resource: GifDrawable?,
    model: Any?,
    target: Target<GifDrawable>?,
    dataSource: DataSource?,
    isFirstResource: Boolean
  ): Boolean {
    Visibility(false, binding.progressBarHeader)
    return false
  }

}
