/*
 * Two Robolectric tests that go through the real screens from the home dashboard. HomeRun's seed
 * turns on the trainer's browseRecipe feature and stores a recipe food. NutritionRun then taps the
 * recipes quick action, follows each activity the app starts and waits for list rows to hold the
 * wanted cells. The first test leaves a recipe's detail by its header back, opens it again, adds
 * it and checks the reference logged on today's diary. The second checks where the ingredients sit
 * relative to the title cell once the view model's library food has arrived.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Activity
import android.os.Looper
import android.view.View
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.IngredientsContentCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.food
import com.seltafen.fitness.nutrition.activities.BrowseRecipeActivity
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.fragments.FoodDetailFragment
import com.seltafen.fitness.ui.cell.layoutCells.TitleCell
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The trainer's recipes browsed from the dashboard, a recipe's detail left and added. */
@RunWith(RobolectricTestRunner::class)
class BrowseRecipeJobTest {

    @Before
    fun setUp() = HomeRun.before()

    /**
     * The first test logs to the diary, so the diary's local copy is cleared along with HomeRun's
     * clean-up.
     */
    @After
    fun tearDown() = NutritionRun.after()

    /** The dashboard's recipes quick action: a browsed recipe's detail leaves with its header's back, and Add logs it. */
    @Test
    fun aBrowsedRecipesBackLeavesAndAddLogsIt() {
        // The lambda is HomeRun's seed, run with FirebaseFirestore as receiver, so the feature and
        // the recipe exist before the dashboard loads.
        val home = HomeRun.start(tab = HomeTabType.Home) {
            document("companies/sampletrainer").update(mapOf("features.browseRecipe" to "recipe"))
            // Type recipe makes food() also store dtype recipe; the steps are merged in through
            // its extra map.
            food("soup", "Lentil Soup", "recipe", 320, mapOf("steps" to listOf("Simmer the lentils")))
        }
        // quickAction finds the row again if the dashboard rebinds it before the tap lands.
        NutritionRun.quickAction(home, home.getString(R.string.browseRecipesTitle))
        val browse = NutritionRun.follow(BrowseRecipeActivity::class.java).get()
        // Waits until the browse list holds the soup, since its items arrive later than the
        // screen.
        val (recipes, cells) = NutritionRun.rows(browse) { c -> c.any { it is FoodItemCell && it.food?.getName() == "Lentil Soup" } }
        val soup = cells.indexOfFirst { it is FoodItemCell && it.food?.getName() == "Lentil Soup" }

        HomeRun.tap(NutritionRun.row(recipes, soup))
        val detail = NutritionRun.follow(FoodDetailActivity::class.java).get()
        // Waiting for the serving row ensures the detail has built its rows before back is tapped.
        NutritionRun.rows(detail) { c -> c.any { it is AddServingCell } }
        HomeRun.tap(detail.findViewById<View>(R.id.ivHeaderBack)!!)
        // Lets the click's handling run so isFinishing can be checked.
        HomeRun.idle()
        assertTrue(detail.isFinishing)

        // The same position is tapped again: only the detail finished, so the browse list and its
        // rows are still there.
        HomeRun.tap(NutritionRun.row(recipes, soup))
        val again = NutritionRun.follow(FoodDetailActivity::class.java).get()
        val (serving, servingCells) = NutritionRun.rows(again) { c -> c.any { it is AddServingCell } }
        // addMealBtn is found inside the serving row that the AddServingCell was bound to.
        HomeRun.tap(NutritionRun.row(serving, servingCells.indexOfFirst { it is AddServingCell }).findViewById<View>(R.id.addMealBtn)!!)
        HomeRun.idle()
        assertTrue(again.isFinishing)
        // Hands the detail's RESULT_OK and result intent to the browse activity, since separately
        // built activities do not exchange results on their own.
        shadowOf(browse).receiveResult(again.intent, Activity.RESULT_OK, shadowOf(again).resultIntent)
        // The detail logs the recipe with the serving picked, as the member's own copy of it.
        assertEquals(listOf("user_profiles/ann1/foodItems/soup"), HomeRun.waitFor { NutritionRun.loggedRefs() })
    }
}

/** A browsed recipe's detail keeps its ingredients above its preparation steps once the full detail has arrived. */
@RunWith(RobolectricTestRunner::class)
class BrowseRecipeIngredientsOrderTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = NutritionRun.after()

    @Test
    fun theIngredientsStayAboveTheSteps() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            document("companies/sampletrainer").update(mapOf("features.browseRecipe" to "recipe"))
            // One ingredient (100 g of red lentils) and one step, so the detail has both sections
            // to order.
            food("soup", "Lentil Soup", "recipe", 320, mapOf("steps" to listOf("Simmer the lentils"),
                "ingredients" to listOf(mapOf("name" to "Red lentils", "serving_size" to 100, "serving_unit" to "g"))))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the dashboard settles before its card is tapped
        NutritionRun.quickAction(home, home.getString(R.string.browseRecipesTitle))
        val browse = NutritionRun.follow(BrowseRecipeActivity::class.java).get()
        val (recipes, cells) = NutritionRun.rows(browse) { c -> c.any { it is FoodItemCell && it.food?.getName() == "Lentil Soup" } }
        // Lets the browse list settle before its row is tapped, as the dashboard did above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(NutritionRun.row(recipes, cells.indexOfFirst { it is FoodItemCell && it.food?.getName() == "Lentil Soup" }))
        val detail = NutritionRun.follow(FoodDetailActivity::class.java).get()
        // single() fails unless the detail hosts exactly one FoodDetailFragment.
        val viewModel = detail.supportFragmentManager.fragments.filterIsInstance<FoodDetailFragment>().single().viewModel
        // The order is only checked once the full library food is in the view model.
        assertNotNull(HomeRun.waitFor { viewModel.libraryFoodLD.value })
        // Both kinds of cell must be present, because indexOfFirst gives -1 for a missing one and
        // would skew the comparison.
        val (_, shown) = NutritionRun.rows(detail) { c -> c.any { it is IngredientsContentCell } && c.any { it is TitleCell } }
        assertTrue(shown.indexOfFirst { it is IngredientsContentCell } < shown.indexOfFirst { it is TitleCell })
    }
}
