/*
 * Formats Date values with SimpleDateFormat in the default locale. The chat variant asks
 * DateHelper whether the date falls today or yesterday and returns a fixed word in those cases.
 */
package com.seltafen.fitness.support.extension

import com.seltafen.fitness.support.helper.DateHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.getTimeInFormat(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    return sdf.format(calendar.time)
}

/**
 * The today check runs first, and any other date falls through to the given pattern.
 */
fun Date.getTimeInFormatChat(format: String): String {
    return if (DateHelper.isToday(this.time)) {
        "Today"
    } else if (DateHelper.isYesterday(this.time)) {
        "Yesterday"
    } else {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this.time
        return sdf.format(calendar.time)
    }
}

/**
 * Return ISO date time in format of 'yyyy-MM-dd'T'HH:mm:ss.SSSZ'
 */
fun Date.toISOString(): String {
    // Returns an empty string when parseDate gives null.
    return DateHelper.parseDate(this, "yyyy-MM-dd'T'HH:mm:ss.SSSZ") ?: ""
}
