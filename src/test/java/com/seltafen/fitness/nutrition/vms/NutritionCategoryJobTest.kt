package com.seltafen.fitness.nutrition.vms

import android.app.Activity
import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.planned
import com.seltafen.fitness.nutrition.NutritionRun.food
import com.seltafen.fitness.nutrition.TitleCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.activities.NutritionCategoryActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.core.DayWiseRepository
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

/** Jobs 23 and 24, from the day's diary: the food search of a category, and the trainer's recipes. */
@RunWith(RobolectricTestRunner::class)
class NutritionCategoryJobTest {

    private val db get() = FirebaseFirestore.getInstance()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() {
        DayWiseRepository.dayWiseLocalCopy = null
        HomeRun.after()
    }

    /** Job 23: on a planned day with nothing logged, Save with nothing picked says so and keeps the search open, writing no day. */
    @Test
    fun savingWithNothingPickedSaysSoAndWritesNoDay() {
        val day = NutritionRun.day { planned("breakfast") }
        val (list, cells) = NutritionRun.rows(day.get()) { c -> c.any { it is TitleCell && it.tagKey == "breakfast" } }
        NutritionRun.row(list, cells.indexOfFirst { it is TitleCell && it.tagKey == "breakfast" })
            .findViewById<View>(R.id.addText)!!.performClick()
        val search = NutritionRun.follow(NutritionCategoryActivity::class.java).get()

        search.findViewById<View>(R.id.saveFoodItems)!!.performClick()
        HomeRun.idle()
        assertEquals("No Items added", ShadowToast.getTextOfLatestToast())
        assertFalse(search.isFinishing)
        assertFalse(db.document(NutritionRun.dayPath).get().result.exists())
    }

    /** Job 24: a browsed recipe's detail: its header's back leaves, and Add logs it to the day. */
    @Test
    fun aBrowsedRecipesBackLeavesAndAddLogsIt() {
        val day = NutritionRun.day {
            document("companies/sampletrainer").update(mapOf("features" to mapOf("browseRecipe" to "recipe")))
            food("soup", "Lentil Soup", "recipe", 320, mapOf("steps" to listOf("Simmer the lentils")))
        }
        NutritionRun.click(day.get(), day.get().getString(R.string.recipes))
        val (recipes, cells) = NutritionRun.rows(day.get()) { c -> c.any { it is FoodItemCell && it.food?.getName() == "Lentil Soup" } }
        val soup = cells.indexOfFirst { it is FoodItemCell && it.food?.getName() == "Lentil Soup" }

        NutritionRun.row(recipes, soup).performClick()
        val detail = NutritionRun.follow(FoodDetailActivity::class.java).get()
        NutritionRun.rows(detail) { c -> c.any { it is AddServingCell } }
        detail.findViewById<View>(R.id.ivHeaderBack)!!.performClick()
        HomeRun.idle()
        assertTrue(detail.isFinishing)

        NutritionRun.row(recipes, soup).performClick()
        val again = NutritionRun.follow(FoodDetailActivity::class.java).get()
        val (serving, servingCells) = NutritionRun.rows(again) { c -> c.any { it is AddServingCell } }
        NutritionRun.row(serving, servingCells.indexOfFirst { it is AddServingCell }).findViewById<View>(R.id.addMealBtn)!!.performClick()
        HomeRun.idle()
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        shadowOf(day.get()).receiveResult(again.intent, Activity.RESULT_OK, shadowOf(again).resultIntent)
        val saved = HomeRun.waitFor { db.document(NutritionRun.dayPath).get().result.takeIf { it.exists() } }!!
        @Suppress("UNCHECKED_CAST")
        val items = (saved.get("groups") as List<Map<String, Any?>>).flatMap { it["food_items"] as List<Map<String, Any?>> }
        assertEquals(listOf("companies/sampletrainer/foodRecipes/soup"), items.map { (it["ref"] as DocumentReference).path })
    }
}
