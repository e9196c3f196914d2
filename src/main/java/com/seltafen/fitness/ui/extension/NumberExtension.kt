/*
 * Number and string helpers for units and percentage labels, with the unit conversions passed
 * straight to UnitUtils.
 */
package com.seltafen.fitness.ui.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

import com.seltafen.fitness.support.extension.format
import com.seltafen.repository.util.UnitUtils

fun Double.toRequiredUnit(unitModel: UnitUtils.UnitMap): Double {
    return UnitUtils.toRequiredUnit(this, unitModel)
}

fun Number.toMetricUnit(unitModel: UnitUtils.UnitMap): Double {
    return UnitUtils.toMetricUnit(this.toDouble(), unitModel)
}

/**
 * Any string other than the two known unit values, including an empty one, falls back to
 * MEAL_VOLUME.
 */
fun String.getUnit(): UnitUtils.UnitMap {
    return when (this) {
        UnitUtils.UnitMap.MEAL_WEIGHT.value -> {
            UnitUtils.UnitMap.MEAL_WEIGHT
        }
        UnitUtils.UnitMap.MEAL_VOLUME.value -> {
            UnitUtils.UnitMap.MEAL_VOLUME
        }
        else -> {
            UnitUtils.UnitMap.MEAL_VOLUME
        }
    }
}

fun Double.spannablePercentText(bulletString: String): CharSequence {
    // Zero gives an empty result rather than a styled label.
    if (this == 0.0) return ""
    val spannable = " $bulletString ${this.format(0)} %"
    val result = SpannableString(spannable)
    // The bold span covers everything except the trailing " %". For bullet "•" the text has the
    // form " • N %", and only " • N" is bold.
    result.setSpan(
        StyleSpan(Typeface.BOLD),
        0, result.length-2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )


    return result
}
