package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.Plan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The Progress tab's stats ranges (weekly and monthly tabs) built from the active plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatsPagerRangeTest {

    private fun day(offset: Int): String = SimpleDateFormat("yyyyMMdd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    /** Days from today back to this week's Monday: the weekly tabs are calendar weeks from Monday. */
    private val sinceMonday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    private fun ranges(type: StatsRangeType): List<StatsTabModel>? {
        val vm = StatsPagerViewModel(RuntimeEnvironment.getApplication())
        var posted = false
        vm.mStatsDateRange.observeForever { posted = true }
        vm.setRangeType(type)
        // The ranges are worked out on the IO dispatcher and posted to the main thread.
        val until = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (posted) break
            Thread.sleep(20)
        }
        return vm.mStatsDateRange.value
    }

    @After
    fun tearDown() {
        PlanRepository.activePlanWrap = null
    }

    @Test
    fun monthlyTabStartsOnThePlanStart() {
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", Plan(startDate = day(-3), planDuration = 28))
        val tabs = ranges(StatsRangeType.STATS_MONTHLY)!!
        assertEquals(day(-3), tabs.first().tabStartDate)
        assertEquals(StatsRangeType.STATS_MONTHLY, tabs.first().tabType)
    }

    @Test
    fun anEndedPlanGetsNoMonthTabAfterItsEnd() {
        // 4 Jan to 31 Jan 2025: one month tab, none that starts on 1 Feb after the plan's end
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", Plan(startDate = "20250104", planDuration = 28))
        val tabs = ranges(StatsRangeType.STATS_MONTHLY)!!
        assertEquals(listOf("20250104" to "20250131"), tabs.map { it.tabStartDate to it.tabEndDate })
    }

    @Test
    fun noActivePlanGivesNoRanges() {
        assertNull(ranges(StatsRangeType.STATS_WEEKLY))
    }
}
