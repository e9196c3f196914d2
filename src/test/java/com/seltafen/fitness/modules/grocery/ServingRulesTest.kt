/*
 * Checks how formatServing rounds serving amounts and how servingAndQuantitySizeForWriting splits
 * a serving into a serving pair and a weight pair for writing.
 */
package com.seltafen.fitness.modules.grocery

import android.app.Application
import com.seltafen.fitness.nutrition.formatServing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The serving rules the food, meal-plan and grocery lists rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServingRulesTest {

    @Test
    fun servingAmountsSnapToQuarters() {
        // 1.24 goes up to the quarter 1.25 and 1.98 becomes "2" with no trailing zero. 1.33 is
        // expected as "1.3", not as its nearest quarter, 1.25.
        assertEquals("1.25", 1.24.formatServing())
        assertEquals("2.5", 2.51.formatServing())
        assertEquals("2", 1.98.formatServing())
        assertEquals("1.3", 1.33.formatServing())
    }

    @Test
    fun aStandardServingWithoutWeightIsWrittenAsTheWeight() {
        // When every unit is g and the fourth argument is 0.0, the serving pair comes back empty
        // and the 2.0 g is written as the weight.
        val (serving, weight) = servingAndQuantitySizeForWriting(2.0, "g", "g", 0.0, "g")
        assertEquals(Pair(0.0, ""), serving)
        assertEquals(Pair(2.0, "g"), weight)
    }

    @Test
    fun anOtherServingKeepsItsQuantityBesideTheWeight() {
        // A cup serving keeps its own 1.5 cup and carries the 240 g beside it as the weight.
        val (serving, weight) = servingAndQuantitySizeForWriting(1.5, "cup", "cup", 240.0, "g")
        assertEquals(Pair(1.5, "cup"), serving)
        assertEquals(Pair(240.0, "g"), weight)
    }
}
