/*
 * Restricts a Material date picker to days from minDate through maxDate. isValid formats the
 * picked UTC timestamp and both bounds with DateHelper, parses each result as an integer and
 * compares the numbers. The bounds pass through a Parcel as two serialized Calendars, written and
 * read in the same order.
 */
package com.seltafen.fitness.support.utils

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.helper.DateHelper
import com.google.android.material.datepicker.CalendarConstraints
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class SimpleCalenderDayValidator(
    val minDate: Calendar,
    val maxDate: Calendar
) : CalendarConstraints.DateValidator, Parcelable {

    override fun isValid(date: Long): Boolean {
        // The picked value goes into a UTC calendar and is formatted in UTC, while the bounds
        // below are formatted without a zone argument.
        val dateValStr = with(DateHelper) {
            (Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = date
            } as GregorianCalendar).time.format("", TimeZone.getTimeZone("UTC"))
        }
        // Any result that is not a number becomes 0.
        val dateVal = dateValStr.toIntOrNull() ?: 0
        val minDate = with(DateHelper) { minDate.time.format("") }.toIntOrNull() ?: 0
        val maxDate = with(DateHelper) { maxDate.time.format("") }.toIntOrNull() ?: 0

        // Both ends are inclusive.
        return if (dateVal < minDate) {
            false
        } else {
            dateVal <= maxDate
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads minDate first, so this order must stay.
        parcel.writeSerializable(minDate)
        parcel.writeSerializable(maxDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleCalenderDayValidator> {
        override fun createFromParcel(parcel: Parcel): SimpleCalenderDayValidator {
            return SimpleCalenderDayValidator(
                parcel.readSerializable() as Calendar,
                parcel.readSerializable() as Calendar
            )
        }

        override fun newArray(size: Int): Array<SimpleCalenderDayValidator?> {
            return arrayOfNulls(size)
        }
    }

}
