/*
 * Represents a parcelable week as an index plus its ordered days. isCurrentWeek and
 * isTodayUnderPlan are recalculated on every access. isCurrentWeek reads the system clock, and
 * isTodayUnderPlan reads the days' stored flags. Parceling writes the day count and then each day
 * through FDCalendarDay's own writeToParcel. Creator reads the count back and delegates each day
 * to FDCalendarDay.CREATOR, so the two formats must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.helper.end
import com.seltafen.fitness.support.helper.start

data class FDCalendarWeek(
    val weekIndex: Int,
    val weekDays: List<FDCalendarDay>
) : Parcelable {

    val isCurrentWeek: Boolean
        get() {
            // An empty list yields false.
            val firstDay = weekDays.firstOrNull() ?: return false
            val lastDay = weekDays.lastOrNull() ?: return false

            val currentTime = System.currentTimeMillis()

            // Only the first and last elements are checked, so list order matters; both bounds are
            // strict.
            return firstDay.timeInMillis.start() < currentTime && lastDay.timeInMillis.end() > currentTime
        }

    val isTodayUnderPlan: Boolean
        get() {
            // Uses the stored isToday flag, not the current clock.
            return weekDays.any { it.isToday && it.isEnabled }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(weekIndex)

        // The count comes first so the reader knows how many days follow.
        dest.writeInt(weekDays.size)
        weekDays.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FDCalendarWeek> = Creator()
    }

    class Creator : Parcelable.Creator<FDCalendarWeek> {
        override fun createFromParcel(source: Parcel): FDCalendarWeek {

            val weekIndex = source.readInt()

            val dayCount = source.readInt()
            val weekDays: MutableList<FDCalendarDay> = ArrayList(dayCount)
            for (i in 0 until dayCount) {
                weekDays.add(FDCalendarDay.CREATOR.createFromParcel(source))
            }

            return FDCalendarWeek(weekIndex, weekDays)
        }

        override fun newArray(size: Int): Array<FDCalendarWeek?> {
            return arrayOfNulls(size)
        }
    }
}
