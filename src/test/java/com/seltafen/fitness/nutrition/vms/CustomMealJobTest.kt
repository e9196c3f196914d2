/*
 * The test opens the diary through NutritionRun.day with a planned breakfast and one serving tag,
 * opens breakfast's food search and taps its add icon to start CustomMealActivity. It walks the
 * form's cells, giving each spinner its first choice and typing into each text row whose key
 * matches a localized label. It then taps Save, waits for the form to finish and reads the one
 * food stored in the external Firestore app.
 */
package com.seltafen.fitness.nutrition.vms

import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.planned
import com.seltafen.fitness.nutrition.activities.CustomMealActivity
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.core.FIREBASE_EXTERNAL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The custom meal form, opened from the food search's add button: typed in and saved with its
 * Save button, it is stored among the member's own foods with its calories, and the form closes.
 */
@RunWith(RobolectricTestRunner::class)
class CustomMealJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aTypedMealIsSavedWithItsCalories() {
        val day = NutritionRun.day {
            // Gives the diary a breakfast group, whose title row category() looks for.
            planned("breakfast")
            // The pickers below take spinnerList.first(), which throws on an empty list.
            document("tags/serving").set(mapOf("cup" to mapOf("value" to "Cup")))
        }
        val search = NutritionRun.category(day, "breakfast")
        HomeRun.tap(search.findViewById<View>(R.id.ivAdd)!!)
        val form = NutritionRun.follow(CustomMealActivity::class.java).get()

        val (list, cells) = NutritionRun.rows(form) { c -> c.any { it is BaseButtonCell } }
        // Labels are resolved through getString so they match each cell's key as the form shows
        // it.
        val typed = mapOf(R.string.name to "Protein shake", R.string.size to "300",
            R.string.protein to "20", R.string.carb to "5", R.string.fat to "2").mapKeys { form.getString(it.key) }
        cells.forEachIndexed { i, cell ->
            when (cell) {
                // The serving pickers take their first choice, as a tap on it would.
                is UserInputCellSpinner -> cell.spinnerList.first().let { cell.value = it; cell.spinnerTextValue = it }
                is UserInputCell -> typed[cell.key ?: ""]?.let { NutritionRun.edit(NutritionRun.row(list, i)).setText(it) }
            }
        }
        HomeRun.tap(NutritionRun.row(list, cells.indexOfFirst { it is BaseButtonCell }).findViewById<View>(R.id.button)!!)

        // takeIf turns false into null so waitFor keeps polling, and the == true comparison also
        // covers a null result.
        assertTrue(HomeRun.waitFor { form.isFinishing.takeIf { it } } == true)
        // The member's own foods live in the FIREBASE_EXTERNAL app's Firestore, not the default
        // one.
        val external = FirebaseFirestore.getInstance(FirebaseApp.getInstance(FIREBASE_EXTERNAL))
        val meal = external.collection("user_profiles/ann1/foodItems").get().result.documents.single()
        assertEquals("Protein shake", meal.get("title"))
        // 20 g protein × 4 + 5 g carbs × 4 + 2 g fat × 9 = 80 + 20 + 18 = 118 kcal.
        assertEquals(118.0, (meal.get("macros.calories") as Number).toDouble(), 0.01)
    }
}
