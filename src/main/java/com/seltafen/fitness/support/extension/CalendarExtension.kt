/*
 * Chainable Calendar helpers that change the receiver in place and return it, collected in one
 * object that also holds a shared, mutable selectedDate. The plain-argument wrappers carry
 * @JvmName because each would otherwise compile to the same JVM signature as its extension, for
 * example addField(Calendar, int, int). The formatting helpers render in UTC regardless of the
 * calendar's own zone.
 */
package com.seltafen.fitness.support.extension

import com.seltafen.fitness.support.helper.DateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CalendarExtension {
    /**
     * Set once from DateHelper when the object is first loaded; any caller can overwrite it
     * afterwards.
     */
    var selectedDate = DateHelper.getCurrentDate("yyyyMMdd")
    fun Calendar.addField(fieldInt: Int, value: Int): Calendar {
        this.add(fieldInt, value)
        return this
    }

    fun Calendar.setField(fieldInt: Int, value: Int): Calendar {
        this.set(fieldInt, value)
        return this
    }

    fun Calendar.toISODateString(): String {
        // This zeroes the milliseconds on the caller's calendar itself, not on a copy.
        setField(Calendar.MILLISECOND, 0)
        val format =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Formatted in UTC, so the zone suffix is always +0000, and it is rewritten as Z.
        return format.format(this.time).replace("+0000", "Z")
    }

    fun Calendar.toISOTimeString(): String {
        // Only hour and minute are shown, taken in UTC and using the default locale's digits.
        val format =
            SimpleDateFormat("HH:mm", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(this.time).replace("+0000", "Z")
    }

    /**
     * Each field is read in its own calendar's time zone, so the same instant can compare unequal
     * across zones.
     */
    fun isDateSame(cal1: Calendar, cal2: Calendar): Boolean {
        if (cal1.get(Calendar.DATE) != cal2.get(Calendar.DATE)) {
            return false
        }
        if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
            return false
        }
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            return false
        }
        return true
    }

    fun Calendar.copyFields(source: Calendar, vararg fields: Int): Calendar {
        fields.forEach { this.setField(it, source.get(it)) }
        return this
    }

    fun Calendar.copyFields(source: Date, vararg fields: Int): Calendar {
        val sourceCalender = Calendar.getInstance()
        // The Date is read through a default-zone calendar, so the copied field values are those
        // of the device's time zone.
        sourceCalender.time = source
        fields.forEach { this.setField(it, sourceCalender.get(it)) }
        return this
    }

    /**
     * Only the hour, minute and second are changed; the date fields stay as they were.
     */
    fun Calendar.markDayStart(): Calendar {
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        return this
    }

    fun Calendar.markDayEnd(): Calendar {
        this[Calendar.HOUR_OF_DAY] = 23
        this[Calendar.MINUTE] = 59
        this[Calendar.SECOND] = 59
        return this
    }

    // The extensions above for callers that pass the calendar as the first argument.
    @JvmName("addFieldOf")
    fun addField(calendar: Calendar, fieldInt: Int, value: Int): Calendar = calendar.addField(fieldInt, value)

    @JvmName("setFieldOf")
    fun setField(calendar: Calendar, fieldInt: Int, value: Int): Calendar = calendar.setField(fieldInt, value)

    @JvmName("toISODateStringOf")
    fun toISODateString(calendar: Calendar): String = calendar.toISODateString()

    @JvmName("markDayEndOf")
    fun markDayEnd(calendar: Calendar): Calendar = calendar.markDayEnd()

    @JvmName("materialCalenderMillisOf")
    fun materialCalenderMillis(calendar: Calendar): Long = calendar.materialCalenderMillis()

    fun Calendar.materialCalenderMillis(): Long {
        // The year, month and day as seen in the receiver's zone are placed on a UTC calendar. Its
        // time fields keep the values that getInstance gave it.
        val picker = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        picker.set(
            this.get(Calendar.YEAR),
            this.get(Calendar.MONTH),
            this.get(Calendar.DAY_OF_MONTH)
        )
        return picker.timeInMillis
    }
}
