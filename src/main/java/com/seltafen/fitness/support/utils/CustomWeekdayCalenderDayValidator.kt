/*
 * Restricts a Material date picker to days that lie within an inclusive min–max range and fall on
 * one of the listed weekdays. isValid compares dates as yyyyMMdd integers and checks the weekday
 * in UTC. writeToParcel and CREATOR must read and write the fields in the same order so the
 * validator survives being parcelled. The companion helpers find the first matching weekday on or
 * after a start date and list every match up to an end date.
 */
package com.seltafen.fitness.support.utils

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.helper.DateHelper
import com.google.android.material.datepicker.CalendarConstraints
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class CustomWeekdayCalenderDayValidator(
    val minDate: Calendar,
    val maxDate: Calendar,
    val dayOfWeek: List<Int>
) : CalendarConstraints.DateValidator, Parcelable {

    /**
     * The picker passes UTC millis, so the day and weekday are read in UTC; comparing yyyyMMdd
     * integers, for example 20240315 against 20240301, makes both range ends inclusive.
     */
    override fun isValid(date: Long): Boolean {
        val calender = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calender.timeInMillis = date
        val dateObj = (calender as GregorianCalendar).time
        val currentDate = DateHelper.format(dateObj, "yyyyMMdd",
            TimeZone.getTimeZone("UTC")
        ).toIntOrNull()?:0
        val minDate = DateHelper.format("yyyyMMdd", minDate.time).toIntOrNull()?:0
        val maxDate = DateHelper.format("yyyyMMdd", maxDate.time).toIntOrNull()?:0
        if (currentDate < minDate) return false
        if (currentDate > maxDate) return false
        if (dayOfWeek.contains(calender.get(Calendar.DAY_OF_WEEK))) {
            return true
        }
        return false
    }

    override fun describeContents() = 0

    /**
     * Field order here is min, max, count, then each day; createFromParcel reads them back in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(minDate)
        parcel.writeSerializable(maxDate)
        parcel.writeInt(dayOfWeek.size)
        for (day in dayOfWeek) {
            parcel.writeInt(day)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomWeekdayCalenderDayValidator> {
            override fun createFromParcel(parcel: Parcel): CustomWeekdayCalenderDayValidator {
                val minDate = parcel.readSerializable() as Calendar
                val maxDate = parcel.readSerializable() as Calendar
                val dayOfWeek = mutableListOf<Int>()
                val size = parcel.readInt()
                for (i in 0 until size) {
                    dayOfWeek.add(parcel.readInt())
                }
                return CustomWeekdayCalenderDayValidator(minDate, maxDate, dayOfWeek)
            }

            override fun newArray(size: Int): Array<CustomWeekdayCalenderDayValidator?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Steps forward one day at a time until the weekday is in the list, so dayOfWeek must hold
         * at least one value from Calendar.SUNDAY to SATURDAY, or the loop never stops; a start
         * day that already matches is returned as it is.
         */
        fun getFirstXDayOfMonth(minDate: Calendar, dayOfWeek: List<Int>): Calendar {
            val calender = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calender.time = minDate.time
            while (!dayOfWeek.contains(calender.get(Calendar.DAY_OF_WEEK))) {
                calender.add(Calendar.DAY_OF_WEEK, 1)
            }
            return calender
        }

        /**
         * Same search on a yyyyMMdd string, but it works in the default time zone rather than UTC.
         */
        fun getFirstXDayOfMonth(minDate: String, dayOfWeek: List<Int>): String {
            val calender = Calendar.getInstance()
            calender.time = DateHelper.parse("yyyyMMdd", minDate)
            while (!dayOfWeek.contains(calender.get(Calendar.DAY_OF_WEEK))) {
                calender.add(Calendar.DAY_OF_WEEK, 1)
            }
            val date = calender.time
            return DateHelper.format(date, "yyyyMMdd")
        }

        /**
         * The first match is always in the result, even if it falls on or after maxDate.
         */
        fun getAllXDayInRange(
            minDate: Calendar,
            maxDate: Calendar,
            dayOfWeek: List<Int>
        ): List<Calendar> {
            val newDate = getFirstXDayOfMonth(minDate, dayOfWeek)
            val result = mutableListOf<Calendar>()
            result.add(newDate)
            // Takes its year, month and day from the first matching date.
            val calender = GregorianCalendar(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DATE))
            // After the first match, every following matching weekday is added while it stays
            // before maxDate (exclusive).
            calender.add(Calendar.DATE, 1)
            while (calender.before(maxDate)) {
                if (dayOfWeek.contains(calender.get(Calendar.DAY_OF_WEEK))) {
                    // The calendar keeps moving forward, so each match is stored as a clone.
                    result.add(calender.clone() as Calendar)
                }
                calender.add(Calendar.DATE, 1)
            }
            return result
        }
    }
}
