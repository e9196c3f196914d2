/*
 * Wraps the tag, duration and date helpers of this package as extension functions. Each one
 * forwards its receiver as the first argument to the top-level function of the same name and
 * passes the rest unchanged.
 */
package com.seltafen.fitness.home

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.theme.FDFont
import com.seltafen.fitness.theme.TextContent

/**
 * The functions of Util.kt for callers that call them on their first argument.
 */
fun AppointmentStatus.getColorForTag(): Int = getColorForTag(this)

/**
 * getTextForTag(this, context) resolves to the two-argument top-level function, not back to this
 * extension, because the argument lists differ.
 */
fun AppointmentStatus.getTextForTag(context: Context): String = getTextForTag(this, context)

fun AppCompatTextView.setupTagUi() = setupTagUi(this)

/**
 * heavyFont and lightFont default to DashboardStyle.TextOnSide's heavy and plain detail fonts.
 */
fun Context.gcFormatDuration(
    seconds: Int,
    color: Int,
    heavyFont: FDFont = DashboardStyle.TextOnSide.detailFontHeavy,
    lightFont: FDFont = DashboardStyle.TextOnSide.detailFont
) = gcFormatDuration(this, seconds, color, heavyFont, lightFont)

/**
 * All four style arguments default to DashboardStyle.TextBelowImage's title font and color, so the
 * date and the other text look alike unless a caller passes others. A null date is handed on
 * unchanged.
 */
fun Context.gcDateFormatValue(
    date: Long?,
    isShortDay: Boolean,
    dateFont: FDFont = DashboardStyle.TextBelowImage.titleFont,
    dateColor: Int = DashboardStyle.TextBelowImage.titleColor,
    otherFont: FDFont = DashboardStyle.TextBelowImage.titleFont,
    otherColor: Int = DashboardStyle.TextBelowImage.titleColor
): List<TextContent> = gcDateFormatValue(this, date, isShortDay, dateFont, dateColor, otherFont, otherColor)
