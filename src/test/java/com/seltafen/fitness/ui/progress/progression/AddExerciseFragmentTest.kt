package com.seltafen.fitness.ui.progress.progression

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.card.MaterialCardView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import com.seltafen.fitness.ui.wheelview.WeightRepLogBottomDialog
import com.weigan.loopview.LoopView
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/**
 * An exercise tile's add button on the Progress tab opens the add-exercise screen for that exercise
 * on its latest log (a workout's, in value1); with today picked and a new value entered on the reps wheel
 * by a finger, its Save logs that value in the plan's exercise aggregate (in max_reps) and returns to the
 * tab, whose tile lists it as the latest log; in the tab's list of exercises, a row's add button is drawn
 * apart from its saved bookmark, and the row's detail shows no add button. The Weight card's add button shows its "+";
 * an exercise's "+" reads on its card on the tab and in the list.
 */
@RunWith(RobolectricTestRunner::class)
class AddExerciseFragmentTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /** Contrast of the "+" drawn at the centre of [row]'s add button with the row's card. */
    private fun plusOnCard(row: View): Double {
        val add = row.findViewById<View>(R.id.iv_add_log)!!
        val drawn = Bitmap.createBitmap(add.width, add.height, Bitmap.Config.ARGB_8888).also { add.draw(Canvas(it)) }
        return ColorUtils.calculateContrast(drawn.getPixel(add.width / 2, add.height / 2), row.findViewById<MaterialCardView>(R.id.cvExercise)!!.cardBackgroundColor.defaultColor)
    }

    private fun tile(home: HomeActivity) = waitFor { home.shown(HomeProgressionFragment::class.java)?._binding?.rvExercise?.takeIf { it.childCount > 0 && it.getChildAt(0).findViewById<View>(R.id.iv_add_log) != null }?.getChildAt(0) }!!

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the add button's and the bookmark's pixels
    fun anExercisesAddButtonLogsTodaysValue() {
        val home = HomeRun.start(tab = HomeTabType.Progress) {
            document("plans/annplan/aggregate/exercise").set(mapOf("ex1" to mapOf("name" to "Squat", "bookmark" to mapOf("reps" to true),
                "reps" to mapOf("20261201" to mapOf("value1" to 10L), "20261210" to mapOf("value1" to 15L)))))
            document("tags/measurements").set(mapOf("weight" to mapOf("value" to "Weight", "unit_type" to "weight")))
            document("user_profiles/ann1").set(mapOf("measurements" to mapOf("weight" to mapOf("tracking" to true, "priority" to 1L))), SetOptions.merge())
            document("plans/annplan/aggregate/measurements").set(mapOf("20261201" to mapOf("weight" to 74.6), "20261207" to mapOf("weight" to 72.9)))
        }
        // The Weight card's add button shows its "+" on its pill (it was tinted in the pill's own colour: a plain disc).
        val plus = waitFor { home.shown(HomeProgressionFragment::class.java)?._binding?.rvMeasurements?.getChildAt(0)?.findViewById<View>(R.id.ivActionAdd)?.takeIf { it.isShown && it.width > 0 } }!!
        val pixels = Bitmap.createBitmap(plus.width, plus.height, Bitmap.Config.ARGB_8888).also { plus.draw(Canvas(it)) }
        assertNotEquals("the measurement's add button is a plain disc", pixels.getPixel(plus.width / 4, plus.height / 4), pixels.getPixel(plus.width / 2, plus.height / 2))
        // The exercise's "+" reads on its card (it drew ic_progress_add's own pale green on the tab's first visit, 1.75:1).
        assertTrue("the exercise's + does not read on its card", plusOnCard(tile(home)) >= 3.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes a tap a second after the last
        HomeRun.tap(tile(home).findViewById<View>(R.id.iv_add_log)!!)
        val add = waitFor { home.shown(AddExerciseFragment::class.java) }!!
        assertEquals("Squat", add._binding!!.etExerciseName.text.toString())
        // The screen opens on the latest log (10 Dec, the workout's 15 reps); today is picked for a new one.
        assertEquals("15 reps", add._binding!!.tvTypeLogValue.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(add._binding!!.tvDateValue)
        HomeRun.tap((ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        // A new value: the value row opens the reps wheel, a finger taps the row under 15, then Done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(add._binding!!.clTypeLogValue)
        val sheet = waitFor { home.supportFragmentManager.findFragmentByTag(WeightRepLogBottomDialog::class.java.name)?.view }!!
        val wheel = waitFor { sheet.findViewById<LoopView>(R.id.lvRep0thDigit)?.takeIf { it.isShown && it.height > 0 } }!!
        // the picked number, drawn in fd_separator, reads on the sheet (it was nearly white on white)
        assertTrue(ColorUtils.calculateContrast(home.getColor(R.color.fd_separator), (sheet.findViewById<View>(R.id.bg_view)!!.background as ColorDrawable).color) > 4.5)
        val at = IntArray(2).also { wheel.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            wheel.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, it, at[0] + wheel.width / 2f, at[1] + wheel.height / 2f + wheel.height / wheel.itemsVisibleCount, 0))
        }
        HomeRun.tap(sheet.findViewById<View>(R.id.tv_done)!!)
        assertEquals("16 reps", waitFor { add._binding!!.tvTypeLogValue.text.toString().takeIf { it == "16 reps" } })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(add._binding!!.btnSave)
        assertNull(home.shown(AddExerciseFragment::class.java))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeProgressPagerFragment)
        var exercises: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("plans/annplan/aggregate/exercise").get().addOnSuccessListener { exercises = it.data }
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val reps = (waitFor { exercises }!!["ex1"] as? Map<*, *>)?.get("reps") as? Map<*, *>
        assertEquals("$exercises", listOf("20261201", "20261210", today), reps?.keys?.map { "$it" }?.sorted())
        assertEquals("$exercises", 16L, ((reps?.get(today) as? Map<*, *>)?.get("max_reps") as? Number)?.toLong())
        // The tile runs from the first log to today's.
        val shown = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
        assertEquals(shown, waitFor { tile(home).findViewById<TextView>(R.id.tv_date)!!.text.toString().takeIf { it == shown } })

        // The tab's list of exercises: a row's add button is drawn otherwise than the saved bookmark beside it (both were the same black disc).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(home.shown(HomeProgressionFragment::class.java)!!._binding!!.tvExerciseLabel)
        val row = waitFor { home.shown(ExerciseProgressionListFragment::class.java)?._binding?.rvProgression?.getChildAt(0) }!!
        val saved = row.findViewById<View>(R.id.ivBookmark)!!.findViewById<TextView>(R.id.fdButtonText)!!.compoundDrawables.first { it != null }
        assertFalse("the add button looks like the saved bookmark", row.findViewById<ImageView>(R.id.iv_add_log)!!.drawable.toBitmap(96, 96).sameAs(saved.toBitmap(96, 96)))
        assertTrue("the row's + does not read on its card", plusOnCard(row) >= 3.0)

        // The row opens the exercise's detail, whose header shows no add button (it had no action).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(row.findViewById<View>(R.id.tv_title)!!)
        val detail = waitFor { home.shown(ExerciseProgressionDetailFragment::class.java) }!!
        assertFalse("the detail shows an add button that does nothing", detail._binding!!.ivAdd.isShown)
    }

    /** A logged duration of 90 minutes opens on the duration sheet as 90 min, and Done keeps it (it was wrapped to 30). */
    @Test
    fun aDurationOfAnHourAndAHalfKeepsItsMinutesOnTheSheet() {
        val home = HomeRun.start(tab = HomeTabType.Progress) {
            document("plans/annplan/aggregate/exercise").set(mapOf("ex1" to mapOf("name" to "Plank", "bookmark" to mapOf("duration" to true),
                "duration" to mapOf("20261210" to mapOf("value1" to 5400L)))))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(tile(home).findViewById<View>(R.id.iv_add_log)!!)
        val add = waitFor { home.shown(AddExerciseFragment::class.java) }!!
        assertEquals("90 min", add._binding!!.tvTypeLogValue.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(add._binding!!.clTypeLogValue)
        val sheet = waitFor { home.supportFragmentManager.findFragmentByTag(WeightRepLogBottomDialog::class.java.name)?.view }!!
        assertEquals("90", sheet.findViewById<EditText>(R.id.repsEt)!!.text.toString())
        HomeRun.tap(sheet.findViewById<View>(R.id.tv_done)!!)
        assertEquals("90 min", add._binding!!.tvTypeLogValue.text.toString())
    }
}
