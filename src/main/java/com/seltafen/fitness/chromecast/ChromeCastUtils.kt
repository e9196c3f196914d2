/*
 * Recolors a cast button's remote indicator. It reads the media router library's default drawable
 * for that indicator, tints a private copy, and sets the copy back on the button.
 */
package com.seltafen.fitness.chromecast

import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.app.MediaRouteButton

object ChromeCastUtils {

    /**
     * Tints the cast button's icon (all its connection states) with the given color resource.
     */
    fun setChromeCastButtonTint(button: MediaRouteButton, colorRes: Int) {
        // The MediaRouter theme makes the style attributes resolve to the library's defaults.
        val castContext = ContextThemeWrapper(button.context, androidx.mediarouter.R.style.Theme_MediaRouter)
        val attributes = castContext.obtainStyledAttributes(
            null,
            androidx.mediarouter.R.styleable.MediaRouteButton,
            androidx.mediarouter.R.attr.mediaRouteButtonStyle,
            0
        )
        val drawable = attributes.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable)
        attributes.recycle()
        // Without a drawable, the button is left as it was.
        drawable ?: return
        // mutate keeps the tint from reaching other drawables that share the same state.
        val tinted = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(tinted, ContextCompat.getColor(button.context, colorRes))
        button.setRemoteIndicatorDrawable(tinted)
    }
}
