/*
 * Builds the styled text runs and fixed sizes, fonts and colours used to draw stats cards and
 * their share images. Each instance method pairs a piece of text with a FontSpec from paraStyle
 * (the shared detail base plus a line spacing) and a colour resolved from an optional Theme.Style.
 * The companion holds constants, dark-style colours and fonts, and helpers that build runs without
 * an instance. Companion values are computed once, when the companion is first used, while
 * `current` holds a shared instance that can be replaced.
 */
package com.seltafen.fitness.theme

import android.util.Size

class StatsCardAppearance {
    companion object {
        const val baseDimension = 414.0
        const val lineSpacing = 4.0
        const val shareImageSize = 1920.0
        const val subLineSpacing = 6.0
        const val tagCorner = 8.0
        @Deprecated("Removed from ios")
        const val tagOpacity = 0.08f

        /**
         * Width 1080 and height 1920, in android.util.Size order.
         */
        val shareWorkoutImageSize = Size(1080, 1920)
        /**
         * Shared instance that callers read; replacing it swaps every instance font at once.
         */
        var current = StatsCardAppearance()
        val shareImageSeparator = Colors.fg.primary(Theme.Style.Dark)
        val gridLineColor = Colors.fg.primaryOpacity3(Theme.Style.Dark)
        val graphLabelFont = Font.title.cap10.font
        val graphLegendFont = Font.body.infoHeavySmall.font
        val graphLabelColor = Colors.fg.primary(Theme.Style.Dark)
        val compareChangeFont = Font.number.sm
        val marcoPercentFont = Font.number.sm2
        val macroUnitFont = Font.number.mdUnit
        val macroNumberFontInHeader = Font.number.md3
        val shareWorkoutNameFont = Font.title.h20.font
        val shareWorkoutSubtitleFont = Font.body.mediumHeavy.font
        val shareWorkoutAppNameFont = Font.body.regular.font
        fun logsValueAtts(text: String) =
            TextContent(text, Appearance.form.value, Colors.fg.primary)

        fun logsUnitAtts(text: String) = TextContent(text, Appearance.form.value, Colors.fg.primary)
        /**
         * First is the number font and second the unit font, which compareInDaysAtts applies in
         * that order.
         */
        fun inXDaysFont() = Pair(Font.number.sm2, Font.number.mdUnit)
        /**
         * Returns two runs, the value and then its label, with the label drawn at primaryOpacity2
         * so it reads dimmer than the value.
         */
        fun compareInDaysAtts(text: String, textInfo: String): List<TextContent> {
            val font = inXDaysFont()
            return listOf(
                TextContent(text, font.first, Colors.fg.primary(Theme.Style.Dark)),
                TextContent(textInfo, font.second, Colors.fg.primaryOpacity2(Theme.Style.Dark))
            )
        }
    }

    val numberFont = Font.number.xl
    val unitFont = Font.number.xlUnit
    val numberSmallFont = Font.number.md
    val subtitleFont = Font.body.info.font
    val infoFont = Font.body.infoSmall.font
    val infoHeavyFont = Font.body.infoHeavySmall.font
    val cardTitleFont = Font.body.mediumHeavy
    val sectionTitleFont = Font.title.bh18
    val subNumberFont = Font.number.md2
    val subUnitFont = Font.number.mdUnit
    val noDataPlaceholder = Font.body.medium
    val tagFont = Font.title.cap11

    /**
     * An explicit style wins; with null the current Theme.style is read at call time.
     */
    fun titleColor(style: Theme.Style? = null) = Colors.fg.primary(style ?: Theme.style)
    /**
     * Passing a style and passing null differ: subtitleColor(Theme.style) gives primaryOpacity2,
     * while subtitleColor() gives the dark colour of the same style.
     */
    fun subtitleColor(style: Theme.Style? = null) =
        when {
            style != null -> Colors.fg.primaryOpacity2(style)
            else -> Colors.fg.dark(Theme.style)
        }

    /**
     * Same split as subtitleColor, but the null case falls back to the gray colour.
     */
    fun infoColor(style: Theme.Style? = null) =
        when {
            style != null -> Colors.fg.primaryOpacity2(style)
            else -> Colors.fg.gray(Theme.style)
        }

    /**
     * Main numbers use lineSpacing (4.0); the sub variants below use subLineSpacing (6.0).
     */
    fun numberAtts(text: CharSequence?, style: Theme.Style? = null): TextContent {
        return TextContent(
            text,
            paraStyle(lineSpacing).withFont(numberFont), titleColor(style)
        )
    }

    fun numberSmallAtts(text: CharSequence, style: Theme.Style? = null): TextContent {
        return TextContent(
            text,
            paraStyle(lineSpacing).withFont(numberSmallFont), titleColor(style)
        )
    }

    fun subTitleAtts(text: CharSequence, style: Theme.Style? = null): TextContent {
        return TextContent(
            text,
            paraStyle(subLineSpacing).withFont(subtitleFont),
            subtitleColor(style)
        )
    }

    fun subNumberAtts(text: CharSequence?, style: Theme.Style? = null): TextContent {
        return TextContent(
            text,
            paraStyle(subLineSpacing).withFont(subNumberFont),
            titleColor(style)
        )
    }

    fun unitAtts(text: CharSequence?, style: Theme.Style? = null): TextContent {
        return TextContent(text, paraStyle(lineSpacing).withFont(unitFont), titleColor(style))
    }

    fun subUnitAtts(text: CharSequence?, style: Theme.Style? = null): TextContent {
        return TextContent(
            text,
            paraStyle(subLineSpacing).withFont(subUnitFont),
            titleColor(style)
        )
    }

    fun infoAtts(text: CharSequence?, style: Theme.Style? = null): TextContent {
        return TextContent(
            text,
            paraStyle(lineSpacing).withFont(infoFont), infoColor(style)
        )
    }

    /**
     * Number and unit runs share one line spacing; the colour is Colors.fg.primary, not the
     * style-based title colour.
     */
    fun macroNumberAtts(text: String, textInfo: String) = listOf(
        TextContent(text, paraStyle(lineSpacing).withFont(Font.number.md), Colors.fg.primary),
        TextContent(textInfo, paraStyle(lineSpacing).withFont(macroUnitFont), Colors.fg.primary)
    )

    fun macroPercentAtts(text: String): TextContent {
        return TextContent(
            text,
            paraStyle(lineSpacing).withFont(marcoPercentFont), Colors.fg.dark
        )
    }

    /**
     * Converts the spacing to Float for FontSpec, e.g. 4.0 becomes 4.0f on top of
     * Appearance.detail.info.
     */
    private fun paraStyle(lineSpacing: Double): FontSpec {
        return FontSpec(
            Appearance.detail.info,
            lineSpacing.toFloat()
        )
    }
}
