package com.seltafen.repository.components

import android.app.Application
import com.seltafen.repository.data.DateMasterInfo
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.Range
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/** PlanWrap's plan-day access: day index within the plan window and the master (program) a date falls in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanWrapPlanDayTest {

    private val start: Date = Calendar.getInstance().apply {
        set(2024, Calendar.MARCH, 4, 0, 0, 0); set(Calendar.MILLISECOND, 0)
    }.time

    // midnight of each day, as day ids parse (getDayIndexForDate compares instants: 9:00 on the last
    // day is already after the plan's end)
    private fun dayOf(offset: Int): Date =
        Calendar.getInstance().apply { time = start; add(Calendar.DAY_OF_YEAR, offset) }.time

    // 28 days: master m1 on days 0-13 entered 2 days in (offset 2), master m2 on days 14-27
    private val wrap = PlanWrap(
        "p1", "plans/p1",
        Plan(
            startDate = "20240304", planDuration = 28, planState = PlanState.Activated.value,
            wom = hashMapOf(
                "m1" to listOf(Range(s = 0, d = 14, o = 2)),
                "m2" to listOf(Range(s = 14, d = 14)),
            ),
        )
    )

    @Test
    fun dayIndexCoversThePlanWindowOnly() {
        assertEquals(0, wrap.getDayIndexForDate(dayOf(0)))
        assertEquals(27, wrap.getDayIndexForDate(dayOf(27)))
        assertNull(wrap.getDayIndexForDate(dayOf(-1)))
        assertNull(wrap.getDayIndexForDate(dayOf(28)))
    }

    @Test
    fun theLastDayKeepsItsIndexAllDay() {
        val lastDayMorning = Calendar.getInstance().apply { time = dayOf(27); set(Calendar.HOUR_OF_DAY, 9) }.time
        assertEquals(27, wrap.getDayIndexForDate(lastDayMorning))
    }

    @Test
    fun masterInfoForDateGivesTheMasterAndItsOwnDay() {
        assertEquals(DateMasterInfo("m1", 5), wrap.getMasterInfoForDate(dayOf(3)))
        assertEquals(DateMasterInfo("m2", 0), wrap.getMasterInfoForDate(dayOf(14)))
        assertEquals(DateMasterInfo("m2", 6), wrap.getMasterInfoForDate(dayOf(20)))
        assertNull(wrap.getMasterInfoForDate(dayOf(40)))
    }

    @Test
    fun noActiveMasterWithoutAnAssignedSchedule() {
        // no current user, so nothing is assigned: (null, null)
        assertEquals(null to null, wrap.getActiveMaster())
    }
}
