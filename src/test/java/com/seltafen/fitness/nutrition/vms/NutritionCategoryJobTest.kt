/*
 * Two Robolectric tests drive the food search for one category, opened from a day whose breakfast
 * has a planned food. The first runs a whole flow: an empty Save is refused, the planned food is
 * picked, a searched food is added through its detail screen, and that screen's result is passed
 * back by hand. A second Save stores two logged references, which the diary shows after its
 * lifecycle is cycled. The second test checks that a capitalised query keeps the planned food.
 * Most steps give NutritionRun.rows a test over the cells and use the list and cells it returns
 * for the next tap.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.AddCategoryFoodCell
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.planned
import com.seltafen.fitness.nutrition.SearchCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.ui.home.HomeRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Foods searched and picked into a category of the day's diary. */
@RunWith(RobolectricTestRunner::class)
class NutritionCategoryJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = NutritionRun.after()

    /**
     * Breakfast's food search from the diary: Save with nothing picked says so and stays; the
     * planned food picked and a food found on the food service added from its detail are saved, and
     * the diary shows both with breakfast's add row.
     */
    @Test
    fun aPlannedAndASearchedFoodAreLoggedToTheDiary() {
        // The day is seeded with planned("breakfast"), whose food the search later lists as
        // "Planned Oats".
        val day = NutritionRun.day { planned("breakfast") }
        val search = NutritionRun.category(day, "breakfast")
        // Save before anything is picked shows the toast below, and isFinishing stays false, so
        // the screen is still open.
        HomeRun.tap(search.findViewById<View>(R.id.saveFoodItems)!!)
        HomeRun.idle()
        assertEquals("No Items added", ShadowToast.getTextOfLatestToast())
        assertFalse(search.isFinishing)

        // The cells and the list's rows share an index, so indexOfFirst on the cells finds the row
        // view; the planned food is picked by the ivAdd button inside that row.
        val (plan, planCells) = NutritionRun.rows(search) { c -> c.any { it is FoodItemCell && it.food?.getName() == "Planned Oats" } }
        HomeRun.tap(NutritionRun.row(plan, planCells.indexOfFirst { it is FoodItemCell }).findViewById<View>(R.id.ivAdd)!!)

        // Typing "quinoa" adds a SearchCell row; tapping it brings "Quinoa, cooked" in as a
        // FoodItemCell from the food service.
        search.findViewById<EditText>(R.id.etSearch)!!.setText("quinoa")
        val (asked, askedCells) = NutritionRun.rows(search) { c -> c.any { it is SearchCell } }
        HomeRun.tap(NutritionRun.row(asked, askedCells.indexOfFirst { it is SearchCell }))
        val (found, foundCells) = NutritionRun.rows(search) { c -> c.any { it is FoodItemCell && it.food?.getName() == "Quinoa, cooked" } }
        // A tap on the found food's row itself, not its add button, starts FoodDetailActivity,
        // which follow then builds.
        HomeRun.tap(NutritionRun.row(found, foundCells.indexOfFirst { it is FoodItemCell && it.food?.getName() == "Quinoa, cooked" }))
        val detail = NutritionRun.follow(FoodDetailActivity::class.java).get()
        val (serving, servingCells) = NutritionRun.rows(detail) { c -> c.any { it is AddServingCell } }
        // The AddServingCell's addMealBtn adds the food with its serving and closes the detail.
        HomeRun.tap(NutritionRun.row(serving, servingCells.indexOfFirst { it is AddServingCell }).findViewById<View>(R.id.addMealBtn)!!)
        // takeIf turns false into null, so the result equals true only once the detail is
        // finishing.
        assertTrue(HomeRun.waitFor { detail.isFinishing.takeIf { it } } == true)
        // The detail's result intent is handed to the search screen through receiveResult, as it
        // would be on return from the started activity.
        shadowOf(search).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        // Two selections: the planned food picked in the list and the searched food returned from
        // the detail.
        assertEquals(2, HomeRun.waitFor { search.viewModel.selectedCells.value?.takeIf { it.size == 2 } }?.size)

        HomeRun.tap(search.findViewById<View>(R.id.saveFoodItems)!!)
        assertTrue(HomeRun.waitFor { search.isFinishing.takeIf { it } } == true)
        assertEquals(2, HomeRun.waitFor { NutritionRun.loggedRefs()?.takeIf { it.size == 2 } }?.size)

        // The diary is taken back through pause and stop to resumed, as on return from the search,
        // so the rows read next are shown after the save.
        day.pause().stop().restart().start().resume()
        val (_, cells) = NutritionRun.rows(day.get()) { c -> c.filterIsInstance<FoodItemCell>().count { it.food != null } == 2 }
        assertEquals(setOf("Planned Oats", "Quinoa, cooked"), cells.filterIsInstance<FoodItemCell>().map { it.food!!.getName() }.toSet())
        // The diary has a single add row, for breakfast, the only category both foods went into.
        assertEquals(listOf("breakfast"), cells.filterIsInstance<AddCategoryFoodCell>().map { it.tagKey })
    }
}

/** A search typed as the keyboard starts it, with a capital letter, finds the planned food. */
@RunWith(RobolectricTestRunner::class)
class NutritionCategoryCapitalSearchTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = NutritionRun.after()

    @Test
    fun aCapitalisedSearchKeepsTheMatchingPlannedFood() {
        val day = NutritionRun.day { planned("breakfast") }
        val search = NutritionRun.category(day, "breakfast")
        // The planned food is awaited before typing, so the query filters a list that already
        // holds it.
        NutritionRun.rows(search) { c -> c.any { it is FoodItemCell && it.food?.getName() == "Planned Oats" } }

        // A capital first letter, as the keyboard gives at the start of a field; idle lets the
        // text change run through.
        search.findViewById<EditText>(R.id.etSearch)!!.setText("Planned")
        HomeRun.idle()
        val (_, cells) = NutritionRun.rows(search) { c -> c.any { it is SearchCell } }
        // The capitalised query still matches "Planned Oats", and no other FoodItemCell is in the
        // results.
        assertEquals(listOf("Planned Oats"), cells.filterIsInstance<FoodItemCell>().map { it.food?.getName() })
    }
}
