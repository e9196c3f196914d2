/*
 * Checks FDCalendarWeek and its FDCalendarDay entries. A parcel round trip must keep each day's
 * state and flags, and a missing state must read as NO_WORKOUT. Today counts under the plan only
 * when its day is enabled.
 */
package unnamed

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FDCalendarWeekTest {

    /**
     * One day in milliseconds, 86,400,000, used as each test day's time value.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun weekSurvivesAParcelWithEachDaysStateAndFlags() {
        // Week 3 with two days: the first has a state and is selected, the second has no state, is
        // today and is disabled.
        val week = FDCalendarWeek(
            3,
            listOf(
                FDCalendarDay(day, 0, WorkoutDayState.WORKOUT_PARTIAL, isToday = false, isSelected = true),
                FDCalendarDay(2 * day, 1, null, isToday = true, isEnabled = false)
            )
        )
        val parcel = Parcel.obtain()
        week.writeToParcel(parcel, 0)
        // Rewinds to the start so that the creator reads what was just written.
        parcel.setDataPosition(0)
        val restored = FDCalendarWeek.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // Equality covers the day list, so every field of each day must survive the parcel.
        assertEquals(week, restored)
        assertEquals(WorkoutDayState.WORKOUT_PARTIAL, restored.weekDays[0].dayState)
        assertNull(restored.weekDays[1].dayState)
        // A day without a state reads as no workout.
        assertEquals(WorkoutDayState.NO_WORKOUT, restored.weekDays[1].dayStateFinal)
    }

    @Test
    fun todayCountsUnderThePlanOnlyWhenItsDayIsEnabled() {
        val today = FDCalendarDay(day, 0, null, isToday = true)
        assertTrue(FDCalendarWeek(0, listOf(today)).isTodayUnderPlan)
        assertFalse(FDCalendarWeek(0, listOf(today.copy(isEnabled = false))).isTodayUnderPlan)
        // A week with no days at all is not the current week.
        assertFalse(FDCalendarWeek(0, emptyList()).isCurrentWeek)
    }
}
