package com.seltafen.fitness.mlkit

import android.app.Activity
import android.view.View
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.AddServingCell
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.planned
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.model.search.SearchFoodItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The barcode scanner, opened from the food search's scan button, and a scanned code as its
 * analyzer hands it on (the camera's frames and ML Kit's decoder do not run on this host): the
 * food service finds the food, its detail's Add hands it back through the scanner to the food search,
 * whose Save logs it.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theScannerOpensAndAScannedCodeIsLogged() {
        val day = NutritionRun.day { planned("breakfast") }
        val search = NutritionRun.category(day, "breakfast")
        HomeRun.tap(search.findViewById<View>(R.id.ivScan)!!)
        val scanner = NutritionRun.follow(BarcodeActivity::class.java).get()

        scanner.viewModel.fetchFoods("0000000000024")
        val detail = NutritionRun.follow(FoodDetailActivity::class.java).get()
        assertEquals("Banana, raw", detail.intent.getParcelableExtra<SearchFoodItem>("key_food_item")!!.title)
        val (serving, cells) = NutritionRun.rows(detail) { c -> c.any { it is AddServingCell } }
        HomeRun.tap(NutritionRun.row(serving, cells.indexOfFirst { it is AddServingCell }).findViewById<View>(R.id.addMealBtn)!!)
        HomeRun.idle()
        shadowOf(scanner).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        assertTrue(scanner.isFinishing)
        shadowOf(search).receiveResult(scanner.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        assertTrue(HomeRun.waitFor { search.viewModel.isDayWiseChanged().takeIf { it } } == true)

        HomeRun.tap(search.findViewById<View>(R.id.saveFoodItems)!!)
        assertTrue(HomeRun.waitFor { search.isFinishing.takeIf { it } } == true)
        @Suppress("UNCHECKED_CAST")
        val logged = HomeRun.waitFor { FirebaseFirestore.getInstance().document(NutritionRun.dayPath).get().result.takeIf { it.exists() } }!!
            .let { (it.get("groups") as List<Map<String, Any?>>).flatMap { g -> g["food_items"] as List<*> } }
        assertEquals(1, logged.size)
    }
}
