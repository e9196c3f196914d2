/*
 * Maps deprecated text colour roles to colours for a Theme.Style; every role but Light gives white
 * on the Dark style and black otherwise.
 */
package com.seltafen.fitness.theme

import android.graphics.Color
import androidx.annotation.ColorInt

@Deprecated("Use Colors instead")
enum class FontColor {

    Title,
    Primary,
    Dark,
    Secondary,
    Light;

    fun color(style: Theme.Style) =
        when (this) {
            Title -> if (style == Theme.Style.Dark) Color.WHITE else Color.BLACK
            Primary -> if (style == Theme.Style.Dark) Color.WHITE else Color.BLACK
            Dark -> if (style == Theme.Style.Dark) Color.WHITE else Color.BLACK
            Secondary -> if (style == Theme.Style.Dark) Color.WHITE else Color.BLACK
            // Light is white outside Dark; on Dark it is white passed to withAlpha with 0.3.
            Light -> if (style == Theme.Style.Dark) withAlpha(Color.WHITE, 0.3f) else Color.WHITE
        }

    @Suppress("DEPRECATION")
    val color: Int
        @ColorInt get() = color(Theme.style)
}
