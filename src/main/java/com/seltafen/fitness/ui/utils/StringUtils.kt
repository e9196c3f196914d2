/*
 * Extension helpers that lay one span over a SpannableString or a range of it: colour, relative or
 * absolute size, style or custom typeface. A Long formatter builds a duration from these spans. It
 * makes a bold, coloured value piece and a smaller notation piece for each of seconds, minutes and
 * hours, then joins only the parts that apply with TextUtils.concat. A separate helper reads the
 * application's label.
 */
package com.seltafen.fitness.ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.TimeUnits
import com.seltafen.fitness.ui.R

/**
 * The inclusive-inclusive flag makes text inserted at either edge take the colour too.
 */
fun SpannableString.spanColor(color: Int) {
    this.setSpan(
        ForegroundColorSpan(color),
        0,
        this.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
}

/**
 * Exclusive-exclusive: text inserted at either edge is not resized.
 */
fun SpannableString.spanRelativeSize(size: Float) {
    this.setSpan(
        RelativeSizeSpan(size),
        0,
        this.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun SpannableString.spanStyle(typeface: Int) {
    this.setSpan(
        StyleSpan(typeface),
        0,
        this.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
}

/**
 * The end is clamped to the length, so the default Int.MAX_VALUE covers the string through to its
 * end.
 */
fun SpannableString.spanCustomTypeface(typeface: Typeface, start: Int = 0, end: Int = Int.MAX_VALUE) {
    this.setSpan(
        CustomTypefaceSpan("", typeface),
        start,
        minOf(end, this.length),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

/**
 * Unlike spanCustomTypeface, the end is not clamped, so start and end must lie within the string.
 * Returns the same instance so calls can be chained.
 */
fun SpannableString.setTypeface(newType: Typeface,start:Int,end:Int) :SpannableString{

    this.setSpan(
        CustomTypefaceSpan("", newType),
        start,
        end,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    return this
}

/**
 * AbsoluteSizeSpan with an Int takes the size in pixels.
 */
fun SpannableString.spanAbsSize(textSize: Int){
    this.setSpan(
        AbsoluteSizeSpan(textSize),
        0,
        this.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * This function convert a time in seconds to a spanned format
 * @param numberSize the relative size of the numbers in spanned format
 * @param notationSize the relative size of the unit notations in spanned format
 * @param numberColor the color of the numbers in spanned format
 * @param notationColor the color of the unit notations in spanned format
 */
fun Long.toSpannedDurationFormat(
    context: Context,
    numberSize: Float = 1f,
    notationSize: Float = 0.8f,
    numberColor: Int = Color.BLACK,
    notationColor: Int = Color.BLACK
): CharSequence {
    // Any value under 60 seconds, including negatives, shows as less than one minute, using
    // TimeUnits.MIN rather than a string resource.
    if (this < 60) {
        return "< 1 ${TimeUnits.MIN.value}"
    }
    // Seconds left over after whole minutes, for example 3725 gives 5.
    val sec = this % 60
    // The singular notation is chosen only for exactly 1; 0 and every other count use the plural.
    val secNotation = SpannableString(
        if (sec == 1L) context.getString(R.string.sec) else context.getString(R.string.secs)
    ).apply {
        this.spanColor(notationColor)
        this.spanRelativeSize(notationSize)
    }
    val secValue =
        sec.toString().let { toString ->
            SpannableString(toString).apply {
                this.spanColor(numberColor)
                this.spanStyle(Typeface.BOLD)
                this.spanRelativeSize(numberSize)
            }
        }
    if (this < 60) {
        return TextUtils.concat(secValue, " ", secNotation)
    }
    // Minutes within the current hour, for example 3725 / 60 = 62, and 62 % 60 = 2.
    val min = (this / 60) % 60

    val minNotation = SpannableString(
        if (min == 1L) context.getString(R.string.min) else context.getString(R.string.mins)
    ).apply {
        this.spanColor(notationColor)
        this.spanRelativeSize(notationSize)
    }
    val minValue =
        min.toString().let { toString ->
            SpannableString(toString).apply {
                this.spanColor(numberColor)
                this.spanStyle(Typeface.BOLD)
                this.spanRelativeSize(numberSize)
            }
        }
    // Under an hour, the seconds are dropped when they are zero: 120 gives just "2" plus the
    // minutes notation, while 125 adds "5" plus the seconds notation.
    if (this < 3600) {
        return if ((this % 60) == 0L) {
            TextUtils.concat(minValue, " ", minNotation)
        } else TextUtils.concat(
            minValue,
            " ",
            minNotation,
            " ",
            secValue,
            " ",
            secNotation
        )
    }
    // Hours are not wrapped at 24, so 90000 seconds gives 25.
    val hours = this / 3600

    val hoursNotation = SpannableString(if (hours == 1L) context.getString(R.string.hr) else context.getString(R.string.hrs)).apply {
        this.spanColor(notationColor)
        this.spanRelativeSize(notationSize)
    }
    val hoursValue =
        hours.toString().let { toString ->
            SpannableString(toString).apply {
                this.spanColor(numberColor)
                this.spanStyle(Typeface.BOLD)
                this.spanRelativeSize(numberSize)
            }
        }
    // For 3660: seconds are 0 and it is not a whole hour, so the result is hours plus minutes. For
    // 3605: minutes are 0, so the result is hours plus seconds. For 3725, all three appear, as 1,
    // 2 and 5.
    return when {
        (this % 60) == 0L -> {
            if ((this % 3600) == 0L) TextUtils.concat(hoursValue, " ", hoursNotation)
            else TextUtils.concat(hoursValue, " ", hoursNotation, " ", minValue, " ", minNotation)
        }
        min == 0L -> TextUtils.concat(hoursValue, " ", hoursNotation, " ", secValue, " ", secNotation)
        else -> TextUtils.concat(hoursValue, " ", hoursNotation, " ", minValue, " ", minNotation, " ", secValue, " ", secNotation)
    }
}

fun getApplicationName(context: Context): String {
    val applicationInfo = context.applicationInfo
    val stringId = applicationInfo.labelRes
    // A labelRes of 0 means the label was given as a literal, so the non-localized label is used
    // instead of a resource lookup.
    return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
}
