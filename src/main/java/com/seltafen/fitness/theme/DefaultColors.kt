/*
 * Holds fixed color and opacity constants, visible only inside the module and parsed when the
 * object is first used. The Dark-suffixed colors pair with the base accents of the same name.
 * Stroke builds translucent black and white colors at set alphas. Its track colors read
 * trackOpacityBlack and trackOpacityWhite, so changing those opacities also changes the track
 * strokes.
 */
package com.seltafen.fitness.theme

import android.graphics.Color

internal object DefaultColors {
    val offWhiteBg = Color.parseColor("#f0f3f5")
    val offBlackBg = Color.parseColor("#1c1c1f")

    val whiteBg = Color.WHITE
    val blackBg = Color.parseColor("#0d0d0d")

    val green = Color.parseColor("#27ae5f")
    val yellow = Color.parseColor("#f39a00")
    val red = Color.parseColor("#f14e3f")
    val blue = Color.parseColor("#317ff5")
    val purple = Color.parseColor("#5856d6")

    val greenDark = Color.parseColor("#2bbf6b")
    val yellowDark = Color.parseColor("#ffaf26")
    val redDark = Color.parseColor("#ff6759")
    val blueDark = Color.parseColor("#4d94ff")
    val purpleDark = Color.parseColor("#7c7af5")

    val yellowFlash = Color.parseColor("#ffd000")

    val black = Color.parseColor("#0d0d0d")
    val dark = Color.parseColor("#37404d")
    val gray = Color.parseColor("#7a8799")
    val white = Color.WHITE
    val whiteDark = Color.parseColor("#b4becc")
    val whiteGray = Color.parseColor("#848d99")

    val opacity2 = 0.8f
    val opacity3 = 0.6f
    val translucentOpacityL1 = 0.06f
    val translucentOpacityL2 = 0.09f
    val trackOpacityBlack = 0.09f
    val trackOpacityWhite = 0.15f

    /**
     * The dark entries are black at some alpha and the light entries are white. The prominent
     * strokes use 0.25 alpha, against 0.15 for the regular and separator strokes.
     */
    object Stroke {
        val darkProminent = Color.BLACK.withAlpha(0.25f)
        val lightProminent = Color.WHITE.withAlpha(0.25f)
        val dark = Color.BLACK.withAlpha(0.15f)
        val light = Color.WHITE.withAlpha(0.15f)
        val separatorDark = Color.BLACK.withAlpha(0.15f)
        val separatorlight = Color.WHITE.withAlpha(0.15f)
        val trackDark = Color.BLACK.withAlpha(trackOpacityBlack)
        val trackLight = Color.WHITE.withAlpha(trackOpacityWhite)
    }
}
