/*
 * Immutable text style: a font plus spacing values and an uppercase flag, where every modifier
 * returns a changed copy.
 */
package com.seltafen.fitness.theme

import kotlin.math.max

data class FontSpec(
    val font: FDFont,
    val lineSpacing: Float = 0f,
    val paraSpacing: Float = 0f,
    val charSpacing: Float = 0f,
    val uppercase: Boolean = false
) {
    fun withFace(face: FontFace): FontSpec {
        return copy(
            font = font.withFace(face)
        )
    }

    fun withFont(font: FDFont): FontSpec {
        return copy(
            font = font
        )
    }

    fun spec(newLineSpacing: Float? = null, newParaSpacing: Float? = null): FontSpec {
        return copy(
            font = font,
            lineSpacing = newLineSpacing ?: lineSpacing,
            paraSpacing = newParaSpacing ?: paraSpacing
        )
    }

    /**
     * Gaps fall between lines only, so three lines at spacing 20 need 40, and one or fewer need 0.
     */
    fun requiredHeight(lines: Int = 1) = lineSpacing * max(0f, lines - 1f)
}
