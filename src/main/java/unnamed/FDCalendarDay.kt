/*
 * Represents one calendar day as a parcelable value. Each secondary constructor eventually calls
 * the primary one: a yyyyMMdd string becomes a Date, and the Date becomes a timestamp plus a fixed
 * isToday flag. The workout state may be null, and dayStateFinal gives callers a non-null
 * fallback. writeToParcel and Creator.createFromParcel must handle the fields in the same order:
 * time, index, a presence int plus the enum name, then three booleans as ints. isSelected,
 * isEnabled and dayState can be changed after construction, while isToday and isPastDate are not
 * recomputed later.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.dayId
import com.seltafen.fitness.support.helper.dayOfWeekForceEnglish
import com.seltafen.fitness.support.helper.dayOfWeekLetter
import com.seltafen.fitness.support.helper.todayId
import java.util.Calendar
import java.util.Date

data class FDCalendarDay(
    val timeInMillis: Long,
    val calendarIndex: Int,
    var dayState: WorkoutDayState?,
    val isToday: Boolean,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = true
) : Parcelable {

    /**
     * isToday is taken from DateUtils.isToday once, so an instance kept past midnight still
     * reports the day it was created on.
     */
    constructor(
        date: Date,
        calendarIndex: Int,
        dayState: WorkoutDayState?
    ) : this(
        timeInMillis = date.time,
        calendarIndex = calendarIndex,
        dayState = dayState,
        isToday = DateUtils.isToday(date.time)
    )

    /**
     * Parses the string with pattern "yyyyMMdd" through DateHelper.getDate before delegating to
     * the Date constructor.
     */
    constructor(
        date: String, dayState: WorkoutDayState?, calendarIndex: Int
    ) : this(
        date = DateHelper.getDate(date, "yyyyMMdd"),
        dayState = dayState,
        calendarIndex = calendarIndex
    )

    /**
     * Computed on first access using the default Calendar's time zone, then cached for the life of
     * this instance.
     */
    val dayOfMonth: String by lazy {
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = timeInMillis
        }
        return@lazy calendar.get(Calendar.DAY_OF_MONTH).toString()
    }

    /**
     * Builds a fresh Calendar on every call; forceEnglish picks dayOfWeekForceEnglish, otherwise
     * dayOfWeekLetter.
     */
    fun getWeekDayNotation(forceEnglish: Boolean = false): String {
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = timeInMillis
        }
        return if (forceEnglish) {
            dayOfWeekForceEnglish(calendar)
        } else dayOfWeekLetter(calendar)
    }

    /**
     * Null maps to NO_WORKOUT here, but writeToParcel still writes the raw nullable dayState.
     */
    val dayStateFinal: WorkoutDayState get() = dayState ?: WorkoutDayState.NO_WORKOUT

    // Evaluated once, when the day is created
    val isPastDate: Boolean = run {
        val timeId = dayId(timeInMillis)
        val todayId = todayId()

        // The comparison is strict, so today's own id is not past.
        timeId < todayId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeInMillis)
        parcel.writeInt(calendarIndex)

        // write dayState
        if (dayState == null) {
            // A 0 marks a missing state, and no string follows it; 1 is followed by the enum name.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(dayState!!.name)
        }

        // Booleans are written as 1 or 0 and read back with != 0.
        parcel.writeInt(
            if (isToday) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (isSelected) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (isEnabled) {
                1
            } else {
                0
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FDCalendarDay> = Creator()
    }

    class Creator : Parcelable.Creator<FDCalendarDay> {
        override fun createFromParcel(parcel: Parcel): FDCalendarDay {
            // Reads must match the write order exactly. isPastDate is not in the parcel, so it is
            // recomputed against the current day when restored, while isToday keeps its parceled
            // value.
            return FDCalendarDay(

                timeInMillis = parcel.readLong(),

                calendarIndex = parcel.readInt(),

                dayState = if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws if the name matches no constant, and !! throws if the string
                    // is null.
                    WorkoutDayState.valueOf(parcel.readString()!!)
                },

                isToday = parcel.readInt() != 0,

                isSelected = parcel.readInt() != 0,

                isEnabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FDCalendarDay?> {
            return arrayOfNulls(size)
        }
    }
}
