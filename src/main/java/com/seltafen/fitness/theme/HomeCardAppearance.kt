/*
 * Holds the fonts and text colors for home cards in one shared, replaceable instance, current. The
 * color helpers fall back to the dark style when given no style.
 */
package com.seltafen.fitness.theme

import android.graphics.Color

class HomeCardAppearance {
    companion object {
        var current: HomeCardAppearance = HomeCardAppearance()

        /**
         * Creates a fresh instance and drops any font overrides, while code still holding the old
         * object keeps its values.
         */
        fun reset() {
            current = HomeCardAppearance()
        }
    }

    var titleFont: FDFont = Font.body.mediumHeavy.font
    var valueFont: FDFont = Font.number.xl
    var unitFont: FDFont = Font.number.xlUnit
    var subtitleFont: FDFont = Font.body.regular2.font
    var subValueFont: FDFont = Font.body.regularHeavy2.font
    var noDataPlaceholder: FontSpec = Font.body.medium
    var tagFont: FDFont = Font.body.infoHeavySmall.font
    var infoFont: FDFont = Font.body.info.font

    var largeTitle: FontSpec = Font.title.h20
    var largeDescription: FontSpec = Font.body.regular2

    /**
     * Value and unit text both use the title color, so they match titles in the same style.
     */
    fun valueAttrs(style: Theme.Style? = null): Pair<FDFont, Int> {
        return Pair(valueFont, titleColor(style))
    }

    fun unitAttrs(style: Theme.Style? = null): Pair<FDFont, Int> {
        return Pair(unitFont, titleColor(style))
    }

    fun titleColor(style: Theme.Style? = null): Int {
        return FontColor.Primary.color(style ?: Theme.Style.Dark)
    }

    /**
     * Reads FontColor.Dark instead of Primary, so subtitles get a different color from titles.
     */
    fun subtitleColor(style: Theme.Style? = null): Int {
        return FontColor.Dark.color(style ?: Theme.Style.Dark)
    }


    object Style {
        val overlayColor = withAlpha(Color.BLACK, 0.8f)
    }
}
