/*
 * Pairs two colours; color returns light for Light and dark otherwise.
 */
package com.seltafen.fitness.theme

data class TintColor(val light: Int, val dark: Int) {
    fun color(style: Theme.Style): Int {
        return if (style == Theme.Style.Light) {
            light
        } else {
            dark
        }
    }
}
