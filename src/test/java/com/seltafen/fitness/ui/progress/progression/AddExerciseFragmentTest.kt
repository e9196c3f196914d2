package com.seltafen.fitness.ui.progress.progression

import android.os.Looper
import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.shown
import com.seltafen.fitness.ui.home.HomeRun.idle
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/**
 * Job 39: an exercise tile's add button on the Progress tab opens the add-exercise screen for that exercise;
 * with today picked, its Save logs the value in the plan's exercise aggregate and returns to the tab.
 */
@RunWith(RobolectricTestRunner::class)
class AddExerciseFragmentTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun anExercisesAddButtonLogsTodaysValue() {
        val home = HomeRun.start(tab = HomeTabType.Progress) {
            document("plans/annplan/aggregate/exercise").set(mapOf("ex1" to mapOf("name" to "Squat",
                "reps" to mapOf("20261201" to mapOf("max_reps" to 10L, "value1" to 10L), "20261210" to mapOf("max_reps" to 15L, "value1" to 15L)))))
        }
        val row = waitFor { home.shown(HomeProgressionFragment::class.java)?._binding?.rvExercise?.takeIf { it.childCount > 0 && it.getChildAt(0).findViewById<android.view.View>(R.id.iv_add_log) != null } }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes a tap a second after the last
        row.getChildAt(0).findViewById<android.view.View>(R.id.iv_add_log)!!.performClick()
        val add = waitFor { home.shown(AddExerciseFragment::class.java) }!!
        assertEquals("Squat", add._binding!!.etExerciseName.text.toString())
        // The screen opens on the latest log (10 Dec); today is picked for a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        add._binding!!.tvDateValue.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        add._binding!!.btnSave.performClick()
        idle()
        assertNull(home.shown(AddExerciseFragment::class.java))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeProgressPagerFragment)
        var exercises: Map<String, Any?>? = null
        FirebaseFirestore.getInstance().document("plans/annplan/aggregate/exercise").get().addOnSuccessListener { exercises = it.data }
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val reps = ((waitFor { exercises }!!["ex1"] as? Map<*, *>)?.get("reps") as? Map<*, *>)?.get(today) as? Map<*, *>
        assertEquals("$exercises", 15L, (reps?.get("max_reps") as? Number)?.toLong())
    }
}
