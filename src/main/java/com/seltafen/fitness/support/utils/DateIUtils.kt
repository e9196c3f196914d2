/*
 * Converts durations in seconds or minutes into display strings. Some give clock formats such as
 * "1:02:05", some give unit text built from TimeUnits values or from localized keys, and one
 * builds spannable parts with the numbers styled. It also converts a Firebase Timestamp to epoch
 * milliseconds. Each function stands alone, and none of them keeps any shared state.
 */
package com.seltafen.fitness.support.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.utils.setTypeface
import com.google.firebase.Timestamp
import kotlin.math.roundToInt

/**
 * Whole seconds become millis, and nanoseconds are cut down to whole millis, so 1s + 999999ns
 * gives 1000.
 */
fun Timestamp.toMillis() = (seconds * 1000L + nanoseconds / 1000000L)

fun getMinutes(seconds: Int?): Int {
    return ((seconds) ?: 0) / 60
}

/**
 * Below an hour the minutes are not padded: 65 gives "1:05". From an hour up, minutes wrap at 60
 * and are padded: 3725 gives "1:02:05".
 */
fun getMinuteSecond(seconds: Int?): String {
    var minutes = seconds?.div(60).toString()
    val remainingSeconds = seconds?.rem(60).toString()
    val hours = if (seconds != null) seconds / 3600 else 0
    if (hours >= 1) {
        minutes = seconds?.div(60)?.rem(60).toString()
        minutes = if (minutes.length == 1) ("0$minutes") else minutes
        val secondsHours = if (remainingSeconds.length == 1) ("0$remainingSeconds") else remainingSeconds
        return "$hours:$minutes:$secondsHours"
    }
    return "$minutes:" + if (remainingSeconds.length == 1) ("0$remainingSeconds") else remainingSeconds
}

/**
 * 3661 gives hours 1, minutes 61 % 60 = 1 and seconds 1, each with its singular unit; a part that
 * is zero is left out entirely.
 */
fun getMinuteSecondNotation(seconds: Int?): String {
    if (seconds == null || seconds == 0) return "0 " + TimeUnits.SEC.value
    val hours = seconds / 3600
    var minuteS = (seconds / 60)
    if (minuteS >= 60) {
        minuteS %= 60
    }
    val remSeconds = seconds % 60
    return "${if (hours == 0) "" else ("$hours ${if (hours == 1) TimeUnits.HOUR.value else TimeUnits.HOURS.value} ")}" +
            "${if (minuteS == 0) "" else ("$minuteS ${if (minuteS == 1) TimeUnits.MIN.value else TimeUnits.MINS.value} ")}" +
            (if (remSeconds == 0) "" else ("$remSeconds ${if (remSeconds == 1) TimeUnits.SEC.value else TimeUnits.SECS.value}"))
}

/**
 * Returns the hour, minute and second parts separately, and an empty part means that unit is zero.
 * The bold, size and font spans cover only the hour digits, but for minutes and seconds they cover
 * the digits plus the following space.
 */
fun getMinuteSecondNotationSpannableValue(
    seconds: Int?,
    relativeSize: Float,
    context: Context,
    fontId: Int = R.font.montserratsemibold
):
        Triple<SpannableString, SpannableString, SpannableString> {
    if (seconds == null || seconds == 0) return Triple(
        "".toSpannableString(),
        "".toSpannableString(),
        "0 ${TimeUnits.SEC.value}".toSpannableString()
    )
    val hours = seconds / 3600
    var minuteS = (seconds / 60)
    if (minuteS >= 60) {
        minuteS %= 60
    }
    val remSeconds = seconds % 60

    val font = ResourcesCompat.getFont(context, fontId)!!
    val hourString =
        if (hours == 0) "".toSpannableString() else
            "$hours ${TimeUnits.HOUR.value} ".toSpannableString()
                .setStyle(Typeface.BOLD, 0, hours.toString().length)
                .setFontSize(relativeSize, 0, hours.toString().length)
                .setTypeface(font, 0, hours.toString().length)

    val minuteString =
        if (minuteS == 0) "".toSpannableString() else
            "$minuteS ${TimeUnits.MIN.value} ".toSpannableString()
                .setStyle(Typeface.BOLD, 0, minuteS.toString().length + 1)
                .setFontSize(relativeSize, 0, minuteS.toString().length + 1)
                .setTypeface(font, 0, minuteS.toString().length + 1)

    val secondsString = if (remSeconds == 0) "".toSpannableString() else
        "$remSeconds ${TimeUnits.SEC.value} ".toSpannableString().setStyle(
            Typeface.BOLD,
            0,
            remSeconds.toString().length + 1
        ).setFontSize(relativeSize, 0, remSeconds.toString().length + 1)
            .setTypeface(font, 0, remSeconds.toString().length + 1)


    return Triple(hourString, minuteString, secondsString)
}

/**
 * A remainder over 30 seconds rounds the minutes up: 95 gives 1 + 1 = 2 minutes.
 */
fun getHourMinuteNotation(seconds: Int?): String {
    if (seconds == null || seconds < 60) return "< 1 ${TimeUnits.MIN.value}"
    val hours = seconds / 3600
    var minuteS = (seconds / 60)
    if (seconds % 60 > 30) minuteS += 1
    if (minuteS >= 60) {
        minuteS %= 60
    }
    return "${if (hours == 0) "" else ("$hours ${TimeUnits.HOUR.value}")}" +
            (if (minuteS == 0) "" else (" $minuteS ${TimeUnits.MIN.value}"))
}


/**
 * Gives "" for 60 or more, so callers pass only the minutes left within an hour.
 */
private fun getMins(context: Context, minute: Int) =
    if (minute == 0) "0 " + context.keyToString("mins") else
        if (minute == 1) "1 " + context.keyToString("min") else
            if (minute < 60) "$minute " + context.keyToString("mins") else
                ""


/**
 * 125 gives hr 2 and min 5, which is "2 " + hrs + " 5 " + mins; 120 has no minutes left and so
 * uses the "hr" key with no minutes part.
 */
fun getHrMins(context: Context, mins: Int): String {
    if (mins < 60) {
        return getMins(context, mins)
    }
    val hr = mins / 60
    val min = mins % 60
    if (min == 0) {
        return "$hr " + context.keyToString("hr")
    }
    return "$hr " + context.keyToString("hrs") + " ${getMins(context, min)}"
}

/**
 * The padded "HH:MM:SS" is split so that the last four characters (the minute's last digit onward)
 * are always kept; for 3725, "01:02:05" splits into "01:0" and "2:05".
 */
fun hhMMss(totalSeconds: Int): String {
    val formatted = String.format(
        "%02d:%02d:%02d",
        totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60
    )
    val remaining = formatted.dropLast(4)
    val computedS = formatted.drop(4)

    // Skip leading zeros and separators up to the first non-zero digit
    for (i in remaining.indices) {
        val char = remaining[i]
        if (char.isDigit() && char.digitToInt() != 0) {
            return remaining.substring(i) + computedS
        }
    }
    return "" + computedS
}

/**
 * Above 30 seconds the value is rounded to minutes (90 gives 1.5, which rounds to 2); from 30 down
 * it stays in seconds, with no unit to tell the two apart.
 */
fun hhMMssGraph(totalSeconds: Int): String {
    val timeString = if (totalSeconds > 30) {
        (totalSeconds / (60f)).roundToInt()
    } else totalSeconds
    return "$timeString"
}

fun formatDuration(durationInMinutes: Int): String {
    return when {
        durationInMinutes < 60 -> "${durationInMinutes} ${if (durationInMinutes == 1) "min" else "mins"}"
        durationInMinutes == 60 -> "1 hr"
        else -> {
            // 125 gives "2 hrs 5 mins". When the minutes are zero, as for 120, the result is "2
            // hrs" followed by a trailing space.
            val hours = durationInMinutes / 60
            val minutes = durationInMinutes % 60
            val hoursString = "${hours} ${if (hours == 1) "hr" else "hrs"}"
            val minutesString =
                if (minutes == 0) "" else "${minutes} ${if (minutes == 1) "min" else "mins"}"
            "$hoursString $minutesString"
        }
    }
}
