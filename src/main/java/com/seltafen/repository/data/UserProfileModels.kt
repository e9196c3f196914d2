/*
 * Extension helpers turn a LiveClass's date and time strings into epoch milliseconds or local
 * display text, and pick a workout's current class. findLiveClass relies on endTimeWithBuffer,
 * which is built on endTime, and on displayDate for its day key. Each helper swallows exceptions
 * and returns null, false, 0L or an empty string instead.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.ConfigRepository

fun HashMap<String, List<LiveClass>>.findLiveClass(
    workoutId: String,
    date: String?
): LiveClass? {
    // Returns the not yet ended event for the given workoutId on the date
    try {
        // A null date, an unknown workoutId or no match gives null; the first matching entry in
        // list order wins.
        if (date == null)
            return null
        this[workoutId]?.let { liveEventInfo ->
            val currentDate = System.currentTimeMillis()
            for (item in liveEventInfo) {
                // date must be in yyyyMMdd form, because it is matched against the class start
                // rendered in local time with that pattern.
                if (currentDate < item.endTimeWithBuffer() && date == item.displayDate("yyyyMMdd")) {
                    return item
                }
            }
        }
    } catch (e: Exception) {
    }
    return null
}

fun LiveClass.isStarted(): Boolean {
    try {
        val liveEventDate =
            DateHelper.getUTCDate("$date $time", "yyyy-MM-dd HH:mm:ss").time
        // Minutes become milliseconds: a startBuffer of 5 gives 300000, so the class counts as
        // started five minutes early.
        val startBuffer = (startBuffer ?: 0) * 60 * 1000
        return System.currentTimeMillis() > (liveEventDate - startBuffer)
    } catch (e: Exception) {
    }
    return false
}

fun LiveClass.endTime(): Long {
    try {
        val liveEventDate =
            DateHelper.getUTCDate("$date $time", "yyyy-MM-dd HH:mm:ss").time
        // A failed parse returns 0L, so findLiveClass treats an unparsable class as already ended.
        val duration = (duration ?: 0) * 60 * 1000
        return liveEventDate + duration
    } catch (e: Exception) {
    }
    return 0L
}

fun LiveClass.endTimeWithBuffer(): Long {
    try {
        // Without a loaded app config the end buffer is zero minutes.
        val endBuffer = ConfigRepository.appConfig?.videoInfo?.end_buffer ?: 0
        return endTime() + endBuffer * 60 * 1000
    } catch (e: Exception) {
    }
    return 0L
}

fun LiveClass.displayDate(format: String = "dd MMM"): String {
    return try {
        val liveClassDate =
            DateHelper.getUTCDate("${this.date} ${this.time}", "yyyy-MM-dd HH:mm:ss")
        DateHelper.utcToLocale(liveClassDate, format)
    } catch (e: Exception) {
        ""
    }
}

fun LiveClass.displayTime(): String {
    return try {
        val liveClassDate =
            DateHelper.getUTCDate("${this.date} ${this.time}", "yyyy-MM-dd HH:mm:ss")
        DateHelper.utcToLocale(liveClassDate, "hh:mm a")
    } catch (e: Exception) {
        ""
    }
}
