package com.seltafen.fitness.modules.grocery.viewmodel

import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.grocery.GroceryActivity
import com.seltafen.fitness.modules.home.dashboard.QuickActionsCardCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 29: the grocery list, opened from the dashboard's quick action: its header names the week's
 * first and last day with the calendar year (for a week whose Sunday already counts to the next
 * week-year, 21-27 Dec 2026).
 */
@RunWith(RobolectricTestRunner::class)
class GroceryJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theHeaderNamesTheWeekWithItsYear() {
        val home = HomeRun.start(tab = HomeTabType.Home)
        val (dashboard, cards) = NutritionRun.rows(home) { c -> c.any { it is QuickActionsCardCell } }
        NutritionRun.click(NutritionRun.row(dashboard, cards.indexOfFirst { it is QuickActionsCardCell }), home.getString(R.string.groceryList))
        val intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroceryActivity::class.java.name } }!!
        // The quick action opens today's week; the day is set to one in the week of 21 Dec 2026.
        val grocery = Robolectric.buildActivity(GroceryActivity::class.java, intent.putExtra("selectedDate", "20261223")).setup().get()
        val header = grocery.findViewById<TextView>(R.id.tvHeaderDate)!!
        assertEquals("21 Dec · 27 Dec 2026", HomeRun.waitFor { header.text?.toString()?.takeIf { it.isNotEmpty() } })
    }
}
