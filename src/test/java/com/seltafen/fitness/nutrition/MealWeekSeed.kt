package com.seltafen.fitness.nutrition

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import org.robolectric.Shadows.shadowOf

/**
 * A member (u1 of trainer c1) on plan p1 starting [start], whose week w1 plans two days of meals:
 * day 1 oats at breakfast and two eggs at lunch, day 2 two bowls of oats and an egg or tofu; a
 * porridge (a recipe of 40 g rolled oats a serving) for dinner, one serving on day 1 and two on day 2.
 * Call after startTestKoin; leaves the user and the active plan observed.
 */
object MealWeekSeed {
    const val WEEK = "plans/p1/weeks/w1"
    private val db get() = FirebaseFirestore.getInstance()

    fun food(id: String) = db.document("companies/c1/foodRecipes/$id")

    private fun macros(kcal: Double, carbs: Double, fat: Double, protein: Double) =
        mapOf("calories" to kcal, "carbs" to carbs, "fat" to fat, "protein" to protein)

    private fun item(id: String, qty: Double) = mapOf("ref" to food(id), "quantity" to qty)

    private fun day(meal: Map<String, Any>) = mapOf("ma" to mapOf("single" to "m"), "copy" to mapOf("m" to meal))

    fun seed(start: String) {
        db.document("user_profiles/u1").set(mapOf("aplan" to "p1", "cid" to "c1", "uid" to "u1"))
        db.document("plans/p1").set(mapOf("weeks" to listOf("w1"), "startDate" to start, "duration" to 7))
        db.document("tags/meal_categories").set(mapOf(
            "breakfast" to mapOf("value" to "Breakfast", "order" to 1),
            "lunch" to mapOf("value" to "Lunch", "order" to 2)))
        db.document("companies/c1/foodRecipes/oats").set(mapOf("title" to "Oats", "type" to "library",
            "serving" to "bowl", "macros" to macros(300.0, 50.0, 5.0, 10.0)))
        db.document("companies/c1/foodRecipes/eggs").set(mapOf("title" to "Eggs", "type" to "library",
            "serving" to "piece", "macros" to macros(70.0, 1.0, 5.0, 6.0)))
        db.document("companies/c1/foodRecipes/tofu").set(mapOf("title" to "Tofu", "type" to "library",
            "serving" to "block", "macros" to macros(150.0, 3.0, 9.0, 16.0)))
        db.document("companies/c1/foodRecipes/porridge").set(mapOf("title" to "Porridge", "type" to "recipe",
            "serving" to "serving", "macros" to macros(250.0, 40.0, 6.0, 9.0), "ingredients" to listOf(
                mapOf("name" to "Rolled oats", "ref_id" to "i-oats", "serving_unit" to "g", "serving_size" to 40.0))))
        db.document(WEEK).set(mapOf("data" to mapOf(
            "d1" to day(mapOf("title" to "Lean day", "macros" to macros(1800.0, 180.0, 50.0, 150.0), "groups" to listOf(
                mapOf("type" to "breakfast", "calories" to 500.0, "food_items" to listOf(item("oats", 1.0))),
                mapOf("type" to "lunch", "calories" to 600.0, "food_items" to listOf(item("eggs", 2.0))),
                mapOf("type" to "dinner", "calories" to 250.0, "food_items" to listOf(item("porridge", 1.0)))))),
            "d2" to day(mapOf("title" to "Oats day", "groups" to listOf(
                mapOf("type" to "breakfast", "calories" to 800.0, "food_items" to listOf(item("oats", 2.0),
                    mapOf("alternatives" to listOf(item("eggs", 1.0), item("tofu", 1.0))))),
                mapOf("type" to "dinner", "calories" to 500.0, "food_items" to listOf(item("porridge", 2.0)))))))))
        idle()
        TagsRepository.list()
        UserRepository.getCurrent().observeForever { }
        idle()
        PlanRepository.activePlan()?.observeForever { }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [value] gives non-null, up to 30 s. */
    fun <T> waitFor(value: () -> T?): T? {
        val until = System.currentTimeMillis() + 30_000
        var v = value()
        while (v == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(20); v = value() }
        return v
    }

    fun tearDown() {
        UserRepository.removeAllObservers()
        PlanRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
    }
}
