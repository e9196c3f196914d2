/*
 * Gives a single access point for themed colors. Every group is read from ColorConfig.current() on
 * each access, so callers see whatever config is active. The overloads that take a Theme.Style
 * return that style's variant, while the plain properties use the current style. The bar functions
 * choose between a caller's tint and the config's bar colors based on Theme.commonTint.
 */
package com.seltafen.fitness.theme

import android.graphics.Color

object Colors {
    private val cc get() = ColorConfig.current()
    private val bar get() = cc.bar
    val common get() = cc.common
    val strokes get() = cc.strokes
    val tints get() = cc.tints
    val bg get() = cc.bg
    val fg get() = cc.fg

    fun primary(theme: Theme.Style?) = common.primary(theme)
    fun primaryFg(theme: Theme.Style?) = common.primaryFg(theme)

    fun toolbar(theme: Theme.Style?) = common.toolbar(theme)

    fun iconTint(theme: Theme.Style?) = common.iconTint(theme)
    fun iconTintProminent(theme: Theme.Style?) =
        common.iconTintProminent(theme)

    val primary get() = common.primary
    val primaryFg get() = common.primaryFg
    val toolbar get() = common.toolbar
    val iconTint get() = common.iconTint
    val iconTintProminent get() = common.iconTintProminent
    val green get() = cc.green
    val yellow get() = cc.yellow
    val red get() = cc.red
    val blue get() = cc.blue
    val purple get() = cc.purple
    val yellowFlash get() = cc.yellowFlash
    val badge get() = cc.badge
    val bgTint get() = bg.translucent

    val blurringOpacityColor get() = Color.BLACK.withAlpha(Theme.overlayOpacity)
    val switchTint get() = tints.affirmativeAccent

    val input get() = fg.primary

    /**
     * A tint is used only when commonTint is off and the tint is non-null. For example, commonTint
     * false with a given tint returns that tint, while commonTint true always returns
     * bar.progress.
     */
    fun progress(theme: Theme.Style? = null, tint: Int? = null): Int {
        return if (!Theme.commonTint && tint != null) {
            tint
        } else {
            bar.progress(theme)
        }
    }

    fun connectorDot(theme: Theme.Style? = null, tint: Int? = null): Int {
        return if (!Theme.commonTint && tint != null) {
            tint
        } else {
            bar.dot(theme)
        }
    }

    /**
     * With commonTint on, the connector line uses bar.line; otherwise it uses the same color as
     * track().
     */
    fun connectorLine(theme: Theme.Style? = null): Int {
        return if (Theme.commonTint) {
            bar.line(theme)
        } else {
            bar.track(theme)
        }
    }

    fun track(theme: Theme.Style? = null): Int {
        return bar.track(theme)
    }

    /**
     * The three weights sum to 1, so darkness runs from 0 for white to 1 for black. A gray of 128
     * gives 1 - 128/255 ≈ 0.498 and is not dark, while 127 gives ≈ 0.502 and is dark.
     */
    fun isColorDark(color: Int): Boolean {
        // Perceived luminance with BT.601 weights, inverted
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }
}
