/*
 * Drives the Progress tab's add-measurement screen in Robolectric, between the HomeRun setup and
 * teardown. The test seeds weight and waist tags and a profile that tracks both. It opens the form
 * from the tab's add button, taps Save on the empty form, then fills one field and saves again.
 * After each Save it reads the stored result straight from Firestore through measurements().
 * clickText finds a button by its exact label and taps it.
 */
package com.seltafen.fitness.ui.checkin.view

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.progression.HomeProgressionFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The add-measurement screen of the Progress tab: a Save with every field untouched is refused
 * with "enter at least one measurement", and a Save with only the weight stores the weight and no zero
 * for the untouched waist.
 */
@RunWith(RobolectricTestRunner::class)
class AddMeasurementFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the label
     * exactly. It then walks up its parents to the first clickable view, which may be the TextView
     * itself. An unmatched label fails at the !!, and a match with no clickable ancestor fails
     * inside first.
     */
    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text?.toString() == text -> generateSequence(v as View) { it.parent as? View }.first { it.isClickable }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // buttons take a tap a second after the last
        // requestRectangleOnScreen with immediate set to true scrolls the target into the list's
        // window first, so a Save row below the fold can still be tapped.
        find(root)!!.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true); HomeRun.tap(it) }
    }

    /**
     * get() is asynchronous: the listener stores the data and idle() runs it before the return. A
     * document that is missing, or not yet delivered, gives null.
     */
    private fun measurements(): Map<*, *>? {
        var data: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("plans/annplan/aggregate/measurements").get().addOnSuccessListener { data = it.data }
        idle()
        return data
    }

    @Test
    fun untouchedFieldsAreNotSaved() {
        // Both measurements are tracked, with weight at priority 1 and waist at priority 2.
        val home = HomeRun.start(tab = HomeTabType.Progress) {
            document("tags/measurements").set(mapOf("weight" to mapOf("value" to "Weight", "unit_type" to "weight"),
                "waist" to mapOf("value" to "Waist", "unit_type" to "length")))
            document("user_profiles/ann1").update("measurements", mapOf("weight" to mapOf("tracking" to true, "priority" to 1L),
                "waist" to mapOf("tracking" to true, "priority" to 2L)))
        }
        val progression = waitFor { home.shown(HomeProgressionFragment::class.java)?.takeIf { it._binding?.btnMeasurementAdd?.visibility == View.VISIBLE } }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        HomeRun.tap(progression._binding!!.btnMeasurementAdd)
        // Waits until the list has laid out more than two rows, so clickText has the Save label to
        // find.
        val add = waitFor { home.shown(AddMeasurementFragment::class.java)?.takeIf { (it._binding?.rvMeasurements?.childCount ?: 0) > 2 } }!!
        val form = add._binding!!.rvMeasurements

        clickText(form, app.getString(R.string.save))
        assertEquals(app.getString(R.string.atleast_one_measurement_required), ShadowToast.getTextOfLatestToast())
        // The refused Save must write nothing, so the aggregate document is still absent.
        assertNull(measurements())

        (0 until form.childCount).firstNotNullOf { form.getChildAt(it).findViewById<EditText>(R.id.etValueText) }.setText("72.4")
        // Only one field now holds a value, 72.4.
        clickText(form, app.getString(R.string.save))
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // The aggregate is keyed by today's yyyyMMdd date. The exact map equality fails if any
        // zero waist was stored beside the weight.
        assertEquals(mapOf("weight" to 72.4), waitFor { measurements()?.get(today) })
        // A good Save closes the form.
        assertNull(home.shown(AddMeasurementFragment::class.java))
    }
}
