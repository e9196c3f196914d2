/*
 * Holds a mutable light and dark color pair and resolves it against a style: color uses the global
 * Theme.style, and color(theme) uses the style it is given. The update overloads replace both
 * values, filling null inputs from another FDColor, from one shared fallback, or from a TintColor.
 */
package com.seltafen.fitness.theme

import android.graphics.Color

class FDColor(var light: Int = Color.WHITE, var dark: Int = Color.BLACK) {
    val color: Int
        get() = if (Theme.style == Theme.Style.Dark) dark else light

    fun update(light: Int, dark: Int) {
        this.light = light
        this.dark = dark
    }

    fun update(light: Int?, dark: Int?, fallback: FDColor) {
        this.light = light ?: fallback.light
        this.dark = dark ?: fallback.dark
    }

    fun update(light: Int?, dark: Int?, fallback: Int) {
        this.light = light ?: fallback
        this.dark = dark ?: fallback
    }

    fun update(tint: TintColor) {
        light = tint.light
        dark = tint.dark
    }

    /**
     * A null theme falls back to the global style. For example, color(Dark) returns dark even
     * while the global style is Light.
     */
    fun color(theme: Theme.Style?) = theme?.let { if (it == Theme.Style.Dark) dark else light } ?: color

    // A missing dark value takes the given light value before the dark fallback
    fun updatePreferringLight(light: Int?, dark: Int?, lightFallback: Int, darkFallback: Int) {
        this.light = light ?: lightFallback
        this.dark = dark ?: light ?: darkFallback
    }
}
