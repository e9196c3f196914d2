/*
 * Immutable font value pairing a typeface and size with flags for tabular digits and pixel sizing;
 * withSizeFactor also forces pixel sizing.
 */
package com.seltafen.fitness.theme

import android.graphics.Typeface

data class FDFont(
    val typeface: Typeface,
    val size: Float,
    val monospaced: Boolean = false,
    val forcedPx: Boolean = false
) {
    fun withFace(face: FontFace) = face.font(size)

    fun withSize(delta: Float) = copy(size = size + delta)

    fun withSizeFactor(factor: Float) = copy(size = size * factor, forcedPx = true)

    fun monospaced() = copy(monospaced = true)
}
