/*
 * String helpers that convert numbers read with localeDouble through UnitUtils and parse ISO-style
 * timestamps into Dates through DateHelper. Other helpers pick a translation for the device
 * language and set a custom typeface on the numbers in a label.
 */
package com.seltafen.fitness.ui.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString

import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.repository.util.UnitUtils

import java.util.Calendar
import java.util.Date
import java.util.Locale

fun String.toRequiredUnit(unitModel: UnitUtils.UnitMap): Double {
    return UnitUtils.toRequiredUnit(this.localeDouble(), unitModel)
}

fun String.toMetricUnit(unitModel: UnitUtils.UnitMap): Double {
    return UnitUtils.toMetricUnit(this.localeDouble(), unitModel)
}

/**
 * First tries millisecond precision, with a trailing Z rewritten to "-0000" so that pattern Z can
 * parse it. If that fails, it tries whole seconds on the same rewritten string. If both fail, it
 * returns the current time instead of throwing.
 */
fun String.convertISODate(): Date {
    val calendar = Calendar.getInstance()
    try {
        calendar.time = DateHelper.getDate(
            "(?<=\\s)Z$|Z$".toRegex().replace(this, "-0000"),
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        )
    } catch (ignore: Exception) {
        try {
            calendar.time = DateHelper.getDate(
                "(?<=\\s)Z$|Z$".toRegex().replace(this, "-0000"),
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )
        } catch (ignore: Exception) {
        }
    }
    return calendar.time
}

/**
 * There is no Z rewrite and no fallback here, so a Z suffix or a millisecond part is left to
 * DateHelper.getDate, and any exception it throws reaches the caller.
 */
fun String.convertISOZoneDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = DateHelper.getDate(this, "yyyy-MM-dd'T'HH:mm:ssZ")
    return calendar.time
}

/**
 * Looks up the device's language code, such as "en", as the map key. A null map or a missing key
 * returns the receiver unchanged.
 */
fun String.localized(locales: Map<String, String>?): String {
    var value = this
    val locale = Locale.getDefault().language
    locales?.get(locale)?.let {
        value = it
    }
    return value
}

/**
 * Splits on single spaces. The typeface span goes on each word that parses as an Int and on a
 * first word that is exactly "<".
 */
fun String.toNumberBold(typeFace: Typeface): CharSequence {
    val spannableString = SpannableString(this)

    this.split(" ").forEachIndexed { index, s ->
        s.toIntOrNull()?.let {
            // Positions come from indexOf on the whole string, which is the first place the
            // number's text appears. For "< 10 min", "10" spans from 2 to 4.
            spannableString.setSpan(
                CustomTypefaceSpan("", typeFace),
                this.indexOf(it.toString()),
                this.indexOf(it.toString()) + it.toString().length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // In the same "< 10 min" example, the leading "<" gets a span from 0 to 1.
        if (index == 0 && s == "<") {
            spannableString.setSpan(
                CustomTypefaceSpan("", typeFace),
                this.indexOf(s),
                this.indexOf(s) + s.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    return spannableString
}
