/*
 * Supplies the fonts, colors and fixed metrics for calendar day views. The fonts are captured once
 * per instance, so reset() is needed to pick up font changes. The colors are getters that read
 * Colors on every access. The opacity constants are applied to the calendar tint with withAlpha to
 * get the partial, past and today colors.
 */
package com.seltafen.fitness.theme

import android.graphics.RectF

class CalendarAppearance {
    companion object {
        var current = CalendarAppearance()
        fun reset() {
            current = CalendarAppearance()
        }
    }

    object Style {
        const val pastOpacity = 0.4f
        const val todayOpacity = 1f
        const val partialOpacity = 0.6f
        const val heightInHome = 84f
        const val centerOffset = 3f
        const val imageCenterGap = 7f
        const val numberTopGap = 2f
        const val dayViewPadding = 0.25f
        const val dayMaxWidth = 44f
        const val selectedOutlineWidth = 2f
        const val unselectedOutlineWidth = 1f
        /**
         * The insets are left 15, top 8, right 15 and bottom 12.
         */
        val homeViewInsets = RectF(15f, 8f, 15f, 12f)
    }

    val letterFont = Font.body.regular2.font
    val numberFont = Font.body.info.font
    val letterFontSelected = Font.body.regularHeavy2.font
    val numberFontSelected = Font.body.infoHeavy.font
    val highlightColor get() = Colors.tints.calendar
    val imageColor get() = Colors.fg.gray
    /**
     * This is the calendar tint at 0.6 opacity, used for partially done days.
     */
    val partialImageColor get() = highlightColor.withAlpha(Style.partialOpacity)
    val outlineColor get() = Colors.strokes.regular
    val pastOutlineColor get() = highlightColor.withAlpha(Style.pastOpacity)
    /**
     * todayOpacity is 1, so today's outline is the calendar tint at full opacity, unlike the 0.4
     * used for past days.
     */
    val todayOutlineColor get() = highlightColor.withAlpha(Style.todayOpacity)
    val letterColor get() = Colors.fg.primary
    val numberColor get() = Colors.fg.gray
    val selectedColor get() = Colors.fg.primary
    val disabledColor get() = Colors.strokes.prominent
}
