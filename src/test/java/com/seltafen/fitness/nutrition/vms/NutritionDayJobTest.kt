/*
 * Two Robolectric tests seed Firestore through NutritionRun.day and read the rows of the day's
 * nutrition diary. The first writes two recipes, a category order and a day document that logs
 * yogurt for breakfast and soup for lunch. It checks the foods and their add rows, follows the
 * lunch add row into NutritionCategoryActivity with the "lunch" tag, and reads the rows again
 * after the diary's lifecycle is cycled. The second gives each day of the plan's week a breakfast
 * group without calories and checks that breakfast's title has zero assigned macros.
 */
package com.seltafen.fitness.nutrition.vms

import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.nutrition.AddCategoryFoodCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.food
import com.seltafen.fitness.nutrition.activities.NutritionCategoryActivity
import com.seltafen.fitness.nutrition.TitleCell
import com.seltafen.fitness.ui.home.HomeRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The day's diary, opened from the dashboard's Nutrition card: each logged food with the
 * "add food" row after it, whose tap opens the food search for that category; the diary is shown
 * again on coming back.
 */
@RunWith(RobolectricTestRunner::class)
class NutritionDayJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = NutritionRun.after()

    /**
     * One group of the day document: its category type, its calories and a single food item. That
     * item refers to the recipe at companies/sampletrainer/foodRecipes/id, with quantity 1 and
     * fixed protein, fat and carbs. For example, logged("breakfast", "yogurt", 150) gives a
     * breakfast group at 150 kcal pointing at the yogurt recipe.
     */
    private fun logged(type: String, id: String, kcal: Int) = mapOf("type" to type, "calories" to kcal, "food_items" to listOf(
        mapOf("ref" to FirebaseFirestore.getInstance().document("companies/sampletrainer/foodRecipes/$id"), "quantity" to 1.0, "serving" to "serving",
            "macros" to mapOf("calories" to kcal, "protein" to 10, "fat" to 5, "carbs" to 20))))

    @Test
    fun diaryShowsTheLoggedFoodsWithTheirAddRows() {
        val day = NutritionRun.day {
            // The order values put breakfast before lunch before dinner; the lists asserted below
            // follow that order.
            document("tags/meal_categories").update(mapOf("breakfast.order" to 1, "lunch.order" to 2, "dinner.order" to 3))
            food("yogurt", "Greek Yogurt", "library", 150)
            food("soup", "Lentil Soup", "recipe", 320)
            // The day's calories, 470, are the two groups' 150 + 320.
            document(NutritionRun.dayPath).set(mapOf("date" to NutritionRun.today, "type" to "nutrition", "plan_id" to "annplan",
                "macros" to mapOf("calories" to 470, "protein" to 20, "fat" to 10, "carbs" to 40),
                "groups" to listOf(logged("breakfast", "yogurt", 150), logged("lunch", "soup", 320))))
        }
        // Rows are read only once both food cells hold a loaded food.
        val (list, cells) = NutritionRun.rows(day.get()) { c -> c.filterIsInstance<FoodItemCell>().count { it.food != null } == 2 }
        assertEquals(listOf("Greek Yogurt", "Lentil Soup"), cells.filterIsInstance<FoodItemCell>().map { it.food!!.getName() })
        // One add row follows each logged category, so dinner, with nothing logged, has none.
        assertEquals(listOf("breakfast", "lunch"), cells.filterIsInstance<AddCategoryFoodCell>().map { it.tagKey })

        // The lunch add row's tap starts the category search, whose intent carries "lunch" as its
        // "tag" extra.
        HomeRun.tap(NutritionRun.row(list, cells.indexOfFirst { it is AddCategoryFoodCell && it.tagKey == "lunch" }))
        val search = NutritionRun.follow(NutritionCategoryActivity::class.java)
        assertEquals("lunch", search.get().intent.getStringExtra("tag"))

        // Back from the search: the diary is shown again with its rows.
        day.pause().stop().restart().start().resume()
        HomeRun.idle()
        // The list view taken before the restart is asked again for its last row.
        NutritionRun.row(list, cells.size - 1)
        assertEquals(2, NutritionRun.rows(day.get()) { c -> c.filterIsInstance<FoodItemCell>().count { it.food != null } == 2 }
            .second.filterIsInstance<AddCategoryFoodCell>().size)
    }
}

/**
 * The day's planned meal has a breakfast group that gives no calories (and no meta for it): the
 * diary shows breakfast's row, planned at 0 calories.
 */
@RunWith(RobolectricTestRunner::class)
class NutritionDayPlannedWithoutCaloriesTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = NutritionRun.after()

    @Test
    fun aPlannedGroupWithoutCaloriesShowsItsRow() {
        val day = NutritionRun.day {
            food("planned", "Planned Oats", "library", 300)
            // Each of the seven days d1 to d7 of the week document gets the same ml1 breakfast
            // group, with a food reference and quantity but no calories, so the day shown has it
            // whichever weekday it is.
            document(NutritionRun.week).update((1..7).associate { "data.d$it.copy.ml1.groups" to listOf(mapOf("type" to "breakfast",
                "food_items" to listOf(mapOf("ref" to document("companies/sampletrainer/foodRecipes/planned"), "quantity" to 1)))) })
        }
        val (_, cells) = NutritionRun.rows(day.get()) { c -> c.any { it is TitleCell && it.tagKey == "breakfast" } }
        // Without calories in the group, breakfast's title is planned at 0.0.
        assertEquals(0.0, cells.filterIsInstance<TitleCell>().first { it.tagKey == "breakfast" }.assignedMacros)
    }
}
