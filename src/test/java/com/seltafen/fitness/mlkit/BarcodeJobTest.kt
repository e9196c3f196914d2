package com.seltafen.fitness.mlkit

import android.view.View
import com.seltafen.fitness.R
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.nutrition.NutritionRun.planned
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.model.search.SearchFoodItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 28: the barcode scanner, opened from the food search's scan button, and a scanned code as its
 * analyzer hands it on (the camera's frames and ML Kit's decoder do not run on this host): the
 * food service finds the food and its detail opens.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theScannerOpensAndAScannedCodeOpensItsFood() {
        val day = NutritionRun.day { planned("breakfast") }
        NutritionRun.category(day, "breakfast").findViewById<View>(R.id.ivScan)!!.performClick()
        val scanner = NutritionRun.follow(BarcodeActivity::class.java).get()

        scanner.viewModel.fetchFoods("0000000000024")
        val detail = NutritionRun.follow(FoodDetailActivity::class.java).get()
        assertEquals("Banana, raw", detail.intent.getParcelableExtra<SearchFoodItem>("key_food_item")!!.title)
    }
}
