package com.seltafen.fitness.modules.grocery.viewmodel

import android.app.Application
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.modules.grocery.GroceryAltFoodCell
import com.seltafen.fitness.modules.grocery.GroceryCell
import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import com.seltafen.fitness.modules.grocery.model.GroceryViewModes
import com.seltafen.fitness.nutrition.MealWeekSeed
import com.seltafen.fitness.nutrition.MealWeekSeed.waitFor
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.prefs.AppPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The grocery list's rules: it merges the planned foods of the days in the chosen range (one row per
 * food or recipe ingredient, its count and amounts summed), and picking an alternate food swaps it
 * into the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroceryListRuleTest {

    private val today = DateHelper.getCurrentDate("yyyyMMdd")
    private lateinit var vm: GroceryViewModel
    private var cells: List<GroceryCell>? = null

    @Before
    fun setUp() {
        val prefs = startTestKoin()
        MealWeekSeed.seed(today)
        // As GroceryActivity and GroceryFragment join it.
        vm = GroceryViewModel(RuntimeEnvironment.getApplication(), AppPreference(prefs))
        vm.dateRangeLive.observeForever { vm.getWeekIdsFromRange(it) }
        vm.mWeekLive.observeForever { }
        vm.recipesMediator.observeForever { }
        vm.mGroceryCellsLive.observeForever { cells = it.peekContent() }
        vm.setDateIndex(today)
    }

    @After
    fun tearDown() {
        MealWeekSeed.tearDown()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    /** The list as food name to (count, quantity, weight), once [names] are all on it. */
    private fun list(vararg names: String): Map<String, Triple<Int, Double?, Double?>>? = waitFor {
        cells?.filterIsInstance<GroceryFoodCell>()?.associate { it.food.name to Triple(it.count, it.quantity, it.servingSize) }
            ?.takeIf { it.keys == names.toSet() }
    }

    @Test
    fun mergesTheWeeksFoodsAndSwapsInTheChosenAlternate() {
        vm.setGroceryViewMode(GroceryViewModes.CURRENT_WEEK)
        // Oats on both days (1 + 2 bowls); eggs at day 1's lunch and as day 2's first choice (2 + 1);
        // the porridge's rolled oats by weight (40 g + 2 x 40 g).
        assertEquals(mapOf("Oats" to Triple(2, 3.0, 0.0), "Eggs" to Triple(2, 3.0, 0.0), "Rolled oats" to Triple(2, 0.0, 120.0)),
            list("Oats", "Eggs", "Rolled oats"))

        // The alternates screen lists eggs or tofu; choosing tofu and saving puts it on the list.
        val tofu = waitFor {
            vm.getSameDayGroceryAltCells(null)
            vm.mGrocerySameAltCells.filterIsInstance<GroceryAltFoodCell>().firstOrNull { it.food.getName() == "Tofu" }
        }!!
        vm.setSelectedAlt(tofu.id, tofu.food.id()!!)
        assertEquals(Triple(1, 2.0, 0.0), list("Oats", "Eggs", "Rolled oats", "Tofu")!!["Eggs"])
        assertEquals(Triple(1, 1.0, 0.0), list("Oats", "Eggs", "Rolled oats", "Tofu")!!["Tofu"])
    }

    @Test
    fun aCustomRangeListsOnlyItsDays() {
        vm.setCustomRangeChanged(today to today)
        assertEquals(mapOf("Oats" to Triple(1, 1.0, 0.0), "Eggs" to Triple(1, 2.0, 0.0), "Rolled oats" to Triple(1, 0.0, 40.0)),
            list("Oats", "Eggs", "Rolled oats"))
    }
}
