package com.seltafen.fitness.support.utils

import android.content.res.Resources

object DeviceUtil {

    /**
     * The screen's density bucket name (mdpi, hdpi, ...) and its actual density scale, e.g.
     * xxhdpi at 2.625.
     */
    data class DensityQualifier(val name: String, val scale: Float)

    val deviceDensityQualifier: DensityQualifier
        get() {
            val scale = Resources.getSystem().displayMetrics.density
            val name = when {
                scale <= 0.75f -> "ldpi"
                scale <= 1f -> "mdpi"
                scale <= 1.5f -> "hdpi"
                scale <= 2f -> "xhdpi"
                scale <= 3f -> "xxhdpi"
                else -> "xxxhdpi"
            }
            return DensityQualifier(name, scale)
        }

    /**
     * Size tags ("sm", "md", "lg") for layout options in order of preference for this screen: the
     * tag of the screen's own width class first, then the nearest ones.
     */
    fun idealSizeOpts(): List<String>? {
        val config = Resources.getSystem().configuration
        return when {
            config.smallestScreenWidthDp >= 840 -> listOf("lg", "md", "sm")
            config.smallestScreenWidthDp >= 600 -> listOf("md", "lg", "sm")
            else -> listOf("sm", "md", "lg")
        }
    }
}
