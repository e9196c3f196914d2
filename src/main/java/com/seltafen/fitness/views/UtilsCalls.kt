package com.seltafen.fitness.views

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor

/**
 * getGradientDrawable of Utils.kt for callers that write the colour as the receiver.
 */
fun GradientColor.getGradientDrawable(
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TR_BL,
    radius: Float? = null
): Drawable = getGradientDrawable(this, orientation, radius)
