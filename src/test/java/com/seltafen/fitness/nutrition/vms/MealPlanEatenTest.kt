/*
 * Two tests of MealPlanViewModel on MealWeekSeed's week. The first marks lunch's eggs as eaten on
 * a day where breakfast's oats are already logged, then checks the saved group and the day's sums.
 * The second writes a week w2 whose supplements offer alternatives and checks that each
 * alternative gets its own cell, in order. Koin is started before seeding, as MealWeekSeed
 * requires. Teardown clears the seed's observers and the diary's local copy, then stops Koin and
 * resets Firestore.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.MealWeekSeed
import com.seltafen.fitness.nutrition.MealWeekSeed.idle
import com.seltafen.fitness.nutrition.MealWeekSeed.waitFor
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.DayWiseRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The meal plan tab's rule: marking a planned meal eaten saves it to the day with the day's
 * calorie and macro sums.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MealPlanEatenTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val db = FirebaseFirestore.getInstance()
    /**
     * The user u1, the date and the plan p1 match the ones MealWeekSeed uses.
     */
    private val dayPath = "user_profiles/u1/daywise/20261214:nutrition:p1"

    @Before
    fun setUp() {
        startTestKoin()
        MealWeekSeed.seed("20261214")
        // Breakfast's oats are already logged.
        db.document(dayPath).set(mapOf("date" to "20261214", "type" to "nutrition", "plan_id" to "p1",
            "macros" to mapOf("calories" to 300.0, "carbs" to 50.0, "fat" to 5.0, "protein" to 10.0),
            "groups" to listOf(mapOf("type" to "breakfast", "calories" to 300.0, "food_items" to listOf(mapOf(
                "ref" to MealWeekSeed.food("oats"), "quantity" to 1.0, "serving" to "bowl",
                "macros" to mapOf("calories" to 300.0, "carbs" to 50.0, "fat" to 5.0, "protein" to 10.0)))))))
        idle()
    }

    @After
    fun tearDown() {
        MealWeekSeed.tearDown()
        DayWiseRepository.dayWiseLocalCopy = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun markingAPlannedMealEatenSavesItToTheDay() {
        // As MealPlanFragment joins it: the day first, then the plan's cells.
        val vm = MealPlanViewModel(app)
        var cells: List<Cell>? = null
        vm.dayWise("20261214").observeForever {
            vm.cells(MealWeekSeed.WEEK, 0).observeForever { cells = it }
        }
        // Stays observed for the whole test; the wait below needs the lunch cell's food to be set.
        vm.recipesMediator.observeForever { }
        val eggs = waitFor {
            cells?.filterIsInstance<FoodItemCell>()?.firstOrNull { it.category == "lunch" && it.food != null }
        }!!
        // Breakfast counts as added because the oats were logged in setUp.
        assertTrue(cells!!.filterIsInstance<FoodItemCell>().single { it.category == "breakfast" }.isAdded)
        assertEquals(false, eggs.isAdded)

        vm.addFoodItem(eggs)
        // Saving after the add writes the updated day back to dayPath.
        vm.saveDayWise()
        idle()

        // Two groups means breakfast plus the new lunch group have been written.
        val saved = waitFor { db.document(dayPath).get().result.takeIf { d -> (d.get("groups") as List<*>).size == 2 } }!!
        @Suppress("UNCHECKED_CAST")
        val lunch = (saved.get("groups") as List<Map<String, Any?>>).single { it["type"] == "lunch" }
        val item = (lunch["food_items"] as List<*>).single() as Map<*, *>
        assertEquals("companies/c1/foodRecipes/eggs", (item["ref"] as com.google.firebase.firestore.DocumentReference).path)
        // The quantity comes from the plan's item("eggs", 2.0).
        assertEquals(2.0, (item["quantity"] as Number).toDouble(), 0.0)
        // 2 eggs × 70 kcal = 140.
        assertEquals(140.0, (lunch["calories"] as Number).toDouble(), 0.0)
        // The 300 kcal of oats already logged plus 140 for lunch gives 440.
        assertEquals(440.0, (saved.get("macros.calories") as Number).toDouble(), 0.0)
        // 10 g protein from the oats plus 2 × 6 g from the eggs gives 22 g.
        assertEquals(22.0, (saved.get("macros.protein") as Number).toDouble(), 0.0)
    }

    @Test
    fun aSupplementWithAlternativesIsListedOncePerAlternative() {
        // Day 1's supplements: eggs or tofu, then oats.
        db.document("plans/p1/weeks/w2").set(mapOf("data" to mapOf("d1" to mapOf("sa" to mapOf("single" to "s"),
            "copy" to mapOf("s" to mapOf("title" to "Supplements", "groups" to listOf(mapOf("type" to "breakfast",
                "supplements" to listOf(mapOf("alternatives" to listOf(mapOf("ref" to MealWeekSeed.food("eggs"), "quantity" to 1.0),
                    mapOf("ref" to MealWeekSeed.food("tofu"), "quantity" to 1.0))),
                    mapOf("ref" to MealWeekSeed.food("oats"), "quantity" to 1.0))))))))))
        idle()
        val vm = MealPlanViewModel(app)
        var cells: List<Cell>? = null
        vm.supplementCells("plans/p1/weeks/w2", 0).observeForever { cells = it }
        vm.recipesMediator.observeForever { }
        // Waits until the oats cell appears, since it follows the alternatives in the list.
        val shown = waitFor {
            cells?.filterIsInstance<SupplementItemCell>()?.takeIf { c -> c.any { it.recipeWrap?.id() == MealWeekSeed.food("oats").path } }
        }!!
        // Eggs and tofu each get their own cell, ahead of the oats.
        assertEquals(listOf("eggs", "tofu", "oats").map { MealWeekSeed.food(it).path }, shown.map { it.recipeWrap?.id() })
    }
}
