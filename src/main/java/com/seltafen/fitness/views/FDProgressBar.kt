package com.seltafen.fitness.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlin.math.max
import kotlin.math.min

class FDProgressBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : ProgressBar(context, attrs) {

  init {
    setup()
  }

  /**
   * A null progressColor falls back to the theme's progress colour; a null trackColor to the theme
   * track.
   */
  fun setup(theme: Theme.Style = Theme.style, progressColor: Int? = null, trackColor: Int? = null) {
    progressTintList = ColorStateList.valueOf(Colors.progress(theme, progressColor))
    progressBackgroundTintList = ColorStateList.valueOf(trackColor ?: Colors.track(theme))
    indeterminateTintList = ColorStateList.valueOf(Colors.progress(theme, progressColor))
  }
}

fun LinearProgressIndicator.setUp(theme: Theme.Style = Theme.style, tint: Int) {
  trackColor = Colors.track(theme)
  this.trackThickness = dpToPixels(10)
  this.setIndicatorColor(Colors.progress(theme, tint))
  // Requires layout params to already exist, so call this after the view is attached to a layout.
  this.layoutParams = this.layoutParams.also {
    it.height = dpToPixels(20)
  }
  this.trackCornerRadius = dpToPixels(5)
}

/**
 * Clamps to 2..100, so 0 shows as 2 and a minimal sliver stays visible; 150 shows as 100.
 */
fun LinearProgressIndicator.progress(progress: Int) {
  this.progress = min(100, max(2, progress))
}
