package com.seltafen.fitness.modules.grocery.viewmodel

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.grocery.GroceryActivity
import com.seltafen.fitness.grocery.framents.GroceryAlternatesFragment
import com.seltafen.fitness.nutrition.NutritionRun
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The grocery list, opened from the dashboard's quick action: its header names the week's
 * first and last day with the calendar year (for a week whose Sunday already counts to the next
 * week-year, 21-27 Dec 2026); a finger's tap on its options button opens the alternates of a meal's food, and
 * the options' Save or the device's back returns to the list headed "Shopping list". Own dates of 1 week list
 * the 7 days the sheet shows; with the plan ending 27 Dec, 2 weeks from the 20th list 20-27 Dec, and from the 22nd
 * the disabled 2 weeks is drawn unlike the enabled one.
 */
@RunWith(RobolectricTestRunner::class)
class GroceryJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone tall enough to show the whole week-range sheet
    fun theHeaderNamesTheWeekAndTheOptionsOpenTheAlternates() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // 23 Dec 2026 (week 51, day 3 of the plan) has a breakfast of oats or eggs; 29 and 30 Dec a dinner of tofu
            listOf("oats" to "Rolled Oats", "eggs" to "Boiled Eggs", "tofu" to "Tofu").forEach { (id, title) ->
                document("companies/sampletrainer/foodRecipes/$id").set(mapOf("title" to title, "type" to "library", "dtype" to "food", "serving" to "cup"))
            }
            val food = { id: String -> mapOf("ref" to document("companies/sampletrainer/foodRecipes/$id"), "quantity" to 1) }
            val meal = mapOf("title" to "Oat Day", "groups" to listOf(mapOf("type" to "breakfast", "food_items" to listOf(mapOf("alternatives" to listOf(food("oats"), food("eggs")))))))
            document("plans/annplan/weeks/w51").set(mapOf("data" to mapOf("d3" to mapOf("id" to "d3", "ma" to mapOf("single" to "mlo"), "copy" to mapOf("mlo" to meal)))), SetOptions.merge())
            val tofu = mapOf("ma" to mapOf("single" to "mlt"), "copy" to mapOf("mlt" to mapOf("title" to "Tofu Day", "groups" to listOf(mapOf("type" to "dinner", "food_items" to listOf(food("tofu")))))))
            document("plans/annplan/weeks/w52").set(mapOf("data" to mapOf("d2" to tofu, "d3" to tofu)), SetOptions.merge())
        }
        NutritionRun.quickAction(home, home.getString(R.string.groceryList))
        val intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroceryActivity::class.java.name } }!!
        // The quick action opens today's week; the day is set to one in the week of 21 Dec 2026.
        val grocery = Robolectric.buildActivity(GroceryActivity::class.java, intent.putExtra("selectedDate", "20261223")).setup().get()
        val header = grocery.findViewById<TextView>(R.id.tvHeaderDate)!!
        assertEquals("21 Dec · 27 Dec 2026", HomeRun.waitFor { header.text?.toString()?.takeIf { it.isNotEmpty() } })

        HomeRun.tap(HomeRun.waitFor { grocery.findViewById<View>(R.id.btnNext)?.takeIf { it.isShown } }!!)
        assertTrue(ExploreRun.texts(grocery).joinToString(" | "), HomeRun.waitFor { ExploreRun.texts(grocery).takeIf { "Boiled Eggs" in it && "Rolled Oats" in it } } != null)

        val title = { ExploreRun.texts(grocery.findViewById<View>(R.id.fdHeader)!!) }
        HomeRun.tap(grocery.findViewById<View>(R.id.btnSave)!!)
        assertEquals(listOf("Shopping list"), HomeRun.waitFor { title().takeIf { "Shopping list" in it } } ?: title())
        HomeRun.tap(grocery.findViewById<View>(R.id.btnNext)!!)
        HomeRun.waitFor { title().takeIf { "Shopping list" !in it } }
        grocery.onBackPressed() // the device's back
        assertEquals(listOf("Shopping list"), HomeRun.waitFor { title().takeIf { "Shopping list" in it } } ?: title())

        // Own dates from the 23rd, 1 week: 23-29 Dec, so the tofu of the 29th is on the list once (the 30th's is not)
        HomeRun.tap(grocery.findViewById<View>(R.id.btnHeaderWeek)!!)
        HomeRun.tap(ExploreRun.find(HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView) { it is TextView && it.text.toString() == "Your own dates" }!!)
        val sheet = HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btnApply) != null } }!!
        assertEquals("Dec 23 · Dec 29, 2026", sheet.findViewById<TextView>(R.id.tvDateRange)!!.text.toString())
        HomeRun.tap(sheet.findViewById<View>(R.id.btnApply)!!)
        assertEquals("23 Dec · 29 Dec 2026", HomeRun.waitFor { header.text?.toString()?.takeIf { it.startsWith("23") } })
        val shown = HomeRun.waitFor { ExploreRun.texts(grocery).takeIf { "Tofu" in it } }!!
        assertEquals("1 cup", shown[shown.indexOf("Tofu") + 1])
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the week buttons drawn as on a screen
    fun twoWeeksReachThePlansLastDayAndShowWhenDisabled() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // the plan (from 5 Jan 2026) ends on 27 Dec (w51 d7), which has a dinner of tofu; 20 Dec (w50 d7) a breakfast of oats
            document("plans/annplan").update("duration", 357)
            listOf("oats" to "Rolled Oats", "tofu" to "Tofu").forEach { (id, title) ->
                document("companies/sampletrainer/foodRecipes/$id").set(mapOf("title" to title, "type" to "library", "dtype" to "food", "serving" to "cup"))
            }
            val day = { id: String, type: String -> mapOf("ma" to mapOf("single" to "ml$id"), "copy" to mapOf("ml$id" to mapOf("title" to id, "groups" to listOf(mapOf("type" to type, "food_items" to listOf(mapOf("ref" to document("companies/sampletrainer/foodRecipes/$id"), "quantity" to 1))))))) }
            document("plans/annplan/weeks/w50").set(mapOf("data" to mapOf("d7" to day("oats", "breakfast"))), SetOptions.merge())
            document("plans/annplan/weeks/w51").set(mapOf("data" to mapOf("d7" to day("tofu", "dinner"))), SetOptions.merge())
        }
        NutritionRun.quickAction(home, home.getString(R.string.groceryList))
        val intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroceryActivity::class.java.name } }!!
        val grocery = Robolectric.buildActivity(GroceryActivity::class.java, intent.putExtra("selectedDate", "20261220")).setup().get()
        val header = grocery.findViewById<TextView>(R.id.tvHeaderDate)!!
        HomeRun.waitFor { header.text?.toString()?.takeIf { it.isNotEmpty() } }
        val sheet = {
            HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btnApply) != null } }!!
        }
        val picture = { v: View -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }

        // Own dates from the 20th: 2 weeks end on the plan's last day, 27 Dec, whose tofu is on the list
        HomeRun.tap(grocery.findViewById<View>(R.id.btnHeaderWeek)!!)
        HomeRun.tap(ExploreRun.find(HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView) { it is TextView && it.text.toString() == "Your own dates" }!!)
        var range = sheet()
        val enabled = picture(range.findViewById<View>(R.id.btnWeekTwo)!!)
        HomeRun.tap(range.findViewById<View>(R.id.btnWeekTwo)!!)
        assertEquals("Dec 20 · Dec 27, 2026", range.findViewById<TextView>(R.id.tvDateRange)!!.text.toString())
        HomeRun.tap(range.findViewById<View>(R.id.btnApply)!!)
        assertEquals("20 Dec · 27 Dec 2026", HomeRun.waitFor { header.text?.toString()?.takeIf { it.startsWith("20") } })
        assertTrue(ExploreRun.texts(grocery).joinToString(" | "), HomeRun.waitFor { ExploreRun.texts(grocery).takeIf { "Tofu" in it && "Rolled Oats" in it } } != null)

        // From the 22nd (picked on the sheet's calendar) a second week would pass the plan's end: 2 weeks is disabled and drawn so
        HomeRun.tap(grocery.findViewById<View>(R.id.btnHeaderWeek)!!)
        HomeRun.tap(ExploreRun.find(HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView) { it is TextView && it.text.toString() == "Your own dates" }!!)
        HomeRun.tap(sheet().findViewById<View>(R.id.btnDate)!!)
        val picker = HomeRun.waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }!!
        picker.datePicker.updateDate(2026, 11, 22)
        HomeRun.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        range = sheet()
        val two = range.findViewById<View>(R.id.btnWeekTwo)!!
        assertFalse(two.isEnabled)
        assertFalse("the disabled 2 weeks is drawn as the enabled one", picture(two).sameAs(enabled))
    }
}

/** The alternates per day head a day's options with that day's date: the breakfast of 23 Dec under 23 Dec 2026. */
@RunWith(RobolectricTestRunner::class)
class GroceryAlternatesPerDayTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun eachDaysOptionsAreHeadedWithItsDate() {
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // 23 Dec 2026 (week 51, day 3 of the plan) has a breakfast of oats or eggs
            listOf("oats" to "Rolled Oats", "eggs" to "Boiled Eggs").forEach { (id, title) ->
                document("companies/sampletrainer/foodRecipes/$id").set(mapOf("title" to title, "type" to "library", "dtype" to "food", "serving" to "cup"))
            }
            val food = { id: String -> mapOf("ref" to document("companies/sampletrainer/foodRecipes/$id"), "quantity" to 1) }
            val meal = mapOf("title" to "Oat Day", "groups" to listOf(mapOf("type" to "breakfast", "food_items" to listOf(mapOf("alternatives" to listOf(food("oats"), food("eggs")))))))
            document("plans/annplan/weeks/w51").set(mapOf("data" to mapOf("d3" to mapOf("id" to "d3", "ma" to mapOf("single" to "mlo"), "copy" to mapOf("mlo" to meal)))), SetOptions.merge())
        }
        NutritionRun.quickAction(home, home.getString(R.string.groceryList))
        val intent = HomeRun.waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == GroceryActivity::class.java.name } }!!
        val grocery = Robolectric.buildActivity(GroceryActivity::class.java, intent.putExtra("selectedDate", "20261223")).setup().get()
        HomeRun.waitFor { grocery.findViewById<TextView>(R.id.tvHeaderDate)?.text?.toString()?.takeIf { it.isNotEmpty() } }

        HomeRun.tap(HomeRun.waitFor { grocery.findViewById<View>(R.id.btnNext)?.takeIf { it.isShown } }!!)
        HomeRun.waitFor { ExploreRun.texts(grocery).takeIf { "Boiled Eggs" in it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the buttons take a tap a second after the last
        val alternates = ExploreRun.fragments(grocery.supportFragmentManager).filterIsInstance<GroceryAlternatesFragment>().single()
        HomeRun.tap(alternates.requireView().findViewById<View>(R.id.tvHeaderTitle)!!) // per day
        val day = Regex("\\d\\d Dec 2026.*")
        val shown = HomeRun.waitFor { ExploreRun.texts(alternates.requireView()).takeIf { texts -> texts.any { it.matches(day) } } }
            ?: ExploreRun.texts(alternates.requireView())
        assertEquals(listOf("23 Dec 2026"), shown.filter { it.matches(day) }.map { it.substringBefore(" ·") })
    }
}
