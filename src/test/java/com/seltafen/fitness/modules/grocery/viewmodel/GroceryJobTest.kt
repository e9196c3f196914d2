package com.seltafen.fitness.modules.grocery.viewmodel

import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.grocery.GroceryActivity
import com.seltafen.fitness.modules.home.dashboard.QuickActionsCardCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 29: the grocery list, opened from the dashboard's quick action: its header names the week's
 * first and last day with the calendar year (for a week whose Sunday already counts to the next
 * week-year, 21-27 Dec 2026); a finger's tap on its options button opens the alternates of a meal's food.
 */
@RunWith(RobolectricTestRunner::class)
class GroceryJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theHeaderNamesTheWeekAndTheOptionsOpenTheAlternates() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // 23 Dec 2026 (week 51, day 3 of the plan) has a breakfast of oats or eggs
            listOf("oats" to "Rolled Oats", "eggs" to "Boiled Eggs").forEach { (id, title) ->
                document("companies/sampletrainer/foodRecipes/$id").set(mapOf("title" to title, "type" to "library", "dtype" to "food", "serving" to "cup"))
            }
            val food = { id: String -> mapOf("ref" to document("companies/sampletrainer/foodRecipes/$id"), "quantity" to 1) }
            val meal = mapOf("title" to "Oat Day", "groups" to listOf(mapOf("type" to "breakfast", "food_items" to listOf(mapOf("alternatives" to listOf(food("oats"), food("eggs")))))))
            document("plans/annplan/weeks/w51").set(mapOf("data" to mapOf("d3" to mapOf("id" to "d3", "ma" to mapOf("single" to "mlo"), "copy" to mapOf("mlo" to meal)))), SetOptions.merge())
        }
        val (dashboard, cards) = NutritionRun.rows(home) { c -> c.any { it is QuickActionsCardCell } }
        NutritionRun.click(NutritionRun.row(dashboard, cards.indexOfFirst { it is QuickActionsCardCell }), home.getString(R.string.groceryList))
        val intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroceryActivity::class.java.name } }!!
        // The quick action opens today's week; the day is set to one in the week of 21 Dec 2026.
        val grocery = Robolectric.buildActivity(GroceryActivity::class.java, intent.putExtra("selectedDate", "20261223")).setup().get()
        val header = grocery.findViewById<TextView>(R.id.tvHeaderDate)!!
        assertEquals("21 Dec · 27 Dec 2026", HomeRun.waitFor { header.text?.toString()?.takeIf { it.isNotEmpty() } })

        HomeRun.tap(HomeRun.waitFor { grocery.findViewById<View>(R.id.btnNext)?.takeIf { it.isShown } }!!)
        assertTrue(ExploreRun.texts(grocery).joinToString(" | "), HomeRun.waitFor { ExploreRun.texts(grocery).takeIf { "Boiled Eggs" in it && "Rolled Oats" in it } } != null)
    }
}
